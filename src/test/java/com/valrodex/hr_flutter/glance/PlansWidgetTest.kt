package com.valrodex.hr_flutter.glance

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valrodex.hr_flutter.MainActivity
import com.valrodex.hr_flutter.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PlansWidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val provider = ComponentName(context, PlansWidgetReceiver::class.java)
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val now = Date()
    private val today = SimpleDateFormat("yyyy-MM-dd").format(now)

    @Before
    fun installWidgetProvider() {
        Configuration.Builder().build().let { WorkManagerImpl.setDelegate(WorkManagerImpl(context, it, WorkManagerTaskExecutor(it.taskExecutor))) }
        widgets.addInstalledProvider(AppWidgetProviderInfo().also { it.provider = provider })
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun plans(date: String, len: Int) =
        """{"date":"$date","len":$len,"data":[{"id":5,"title":"Standup","color":4294198070,"notify":"","remark":""},""" +
            """{"id":9,"title":"Review","color":4278255360,"notify":"09:00","remark":"r"}]}"""

    /**
     * Stores [plans] as the Dart side does, sends the update for widget [id] as AppWidgetManager does, and waits for it to show
     * [texts]. Each test draws its own widget: Glance's sessions outlive a test.
     */
    private fun show(id: Int, plans: String?, vararg texts: String): View {
        widgets.bindAppWidgetId(id, provider)
        context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit().putString("plans", plans).commit()
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)),
        )
        var shown: List<String> = emptyList()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            widgets.getViewFor(id)?.let { view ->
                view.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
                view.layout(0, 0, 800, 800)
                shown = views(view).filterIsInstance<TextView>().map { it.text.toString() }
                if (shown.containsAll(texts.toList())) return view
            }
            Thread.sleep(50)
        }
        throw AssertionError("the widget shows $shown, not ${texts.toList()}")
    }

    @Test
    fun showsTodaysPlansOrWhyNot() {
        val header = arrayOf(SimpleDateFormat("M", Locale.CHINA).format(now), "/", SimpleDateFormat("d", Locale.CHINA).format(now), SimpleDateFormat("EEE", Locale.CHINA).format(now))
        show(1, null, *header, "每日计划", "请登录app以获取最新计划任务")
        show(1, plans("2020-01-01", 2), "2个计划", "请登录app以获取最新计划任务")
        show(1, plans(today, 0), "2个计划", "今日暂无任务")
        val view = show(1, plans(today, 2), *header, "2个计划", "Standup", "Review")
        assertEquals(R.drawable.background_widget, shadowOf(views(view).filterIsInstance<ImageView>().first().drawable).createdFromResId)
    }

    /** Taps [view], checks that the app is opened with the widget's action, and asks it for the widget channel's data as Dart does. */
    private fun tap(view: View): Any? {
        view.performClick()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(ComponentName(context, MainActivity::class.java), started.component)
        assertEquals("es.antonborri.home_widget.action.LAUNCH", started.action)
        val activity = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        return activity.flutterEngine!!.dartExecutor.binaryMessenger.invokeMethod("android/widget/plans", "getSharedData")
    }

    @Test
    fun tapsOpenTheApp() {
        val view = show(2, plans(today, 2), "Review")
        val list = views(view).filterIsInstance<ListView>().single()
        assertEquals(mapOf("id" to "9"), tap(views(list.getChildAt(1)).first { it.hasOnClickListeners() }))
        assertEquals(emptyMap<String, Any>(), tap(views(view).first { it.hasOnClickListeners() }))
    }
}
