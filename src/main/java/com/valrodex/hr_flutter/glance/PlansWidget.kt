/*
 * Renders a home-screen widget that shows today's date and the day's plans, read as a JSON string
 * from the widget's stored preferences. Glance calls provideGlance, which reads the current state
 * and hands it to GlanceContent to build the layout. GlanceContent decodes the "plans" entry into
 * Plans and lists the entries only if their stored date matches today. Tapping the widget
 * background opens MainActivity with a plain launch intent. Tapping a listed plan opens
 * MainActivity with a URI that carries that plan's id.
 */
package com.valrodex.hr_flutter.glance

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.valrodex.hr_flutter.MainActivity
import com.valrodex.hr_flutter.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.serialization.json.Json

class PlansWidget : GlanceAppWidget() {

    /**
     * A new HomeWidgetGlanceStateDefinition is returned on each access, so currentState below
     * reads the preferences through it.
     */
    override val stateDefinition: GlanceStateDefinition<*>
        get() = HomeWidgetGlanceStateDefinition()


    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The state is read inside provideContent, so the composition uses the current state
            // held for this widget.
            val prefs = currentState<HomeWidgetGlanceState>()
            GlanceContent(context, prefs)
        }
    }



    @Composable
    private fun GlanceContent(context: Context, prefs: HomeWidgetGlanceState) {
        // A missing key yields the empty string, which the decode step below treats as having no
        // plans.
        val plans = prefs.preferences.getString("plans", "")
        val calendar = Calendar.getInstance()
        // The pattern uses the default locale and time zone, so today is only equal to the stored
        // date if the stored value uses the same yyyy-MM-dd form.
        val ft = SimpleDateFormat("yyyy-MM-dd")
        val today = ft.format(calendar.time)

        // Empty text gives null rather than a decode attempt, and null later selects the login
        // prompt.
        val datas: Plans? =  if (plans != "") Json.decodeFromString<Plans>(plans as String) else null

        // This intent has no data URI, so it only brings up the app. The per-plan intents below
        // add a plan id.
        val setIntent = Intent(context, MainActivity::class.java).apply {
            data = null
            action = "es.antonborri.home_widget.action.LAUNCH"
        }

        Column(modifier = GlanceModifier
            .background(ImageProvider(R.drawable.background_widget))
            .padding(16.dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable(onClick = actionStartActivity(setIntent))
        ) {
            Row(modifier= GlanceModifier.padding(bottom = 8.dp)){
                // Calendar.MONTH is zero-based, so one is added: May is stored as 4 and shown as
                // "5".
                Text(
                    text = (calendar.get(Calendar.MONTH) + 1).toString(),
                    style = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold),
                )
                Text(
                    text = "/",
                    style = TextStyle(fontSize = 28.sp, color = ColorProvider(Color.Red), fontWeight = FontWeight.Bold)
                )
                Text(
                    text = calendar.get(Calendar.DAY_OF_MONTH).toString(),
                    style = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold)
                )
                Column(modifier= GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.End){
                    // Maps Calendar's weekday constants to short Chinese weekday labels. Any other
                    // value shows nothing.
                    Text(
                        text = when(calendar.get(Calendar.DAY_OF_WEEK)){
                            Calendar.SUNDAY -> "周日"
                            Calendar.MONDAY -> "周一"
                            Calendar.TUESDAY -> "周二"
                            Calendar.WEDNESDAY -> "周三"
                            Calendar.THURSDAY -> "周四"
                            Calendar.FRIDAY -> "周五"
                            Calendar.SATURDAY -> "周六"
                            else -> ""
                        },
                        style = TextStyle(fontSize = 18.sp)
                    )
                    // The count uses datas.data.size and appears whenever decoding succeeded, even
                    // if the stored date is not today.
                    if (datas !== null){
                        Text(
                            text = "${datas.data.size}个计划",
                            style = TextStyle(color = ColorProvider(Color.Gray))
                        )
                    } else {
                        Text(
                            text = "每日计划",
                            style = TextStyle(color = ColorProvider(Color.Gray))
                        )
                    }
                }
            }
            // Plans are listed only for the current day. Stored plans from another day fall
            // through to the login prompt.
            if (datas !== null && today == datas.date){
                if (datas.len > 0){
                    LazyColumn {
                        // The number of rows comes from datas.len, and each row indexes
                        // datas.data, so data must hold at least len entries.
                        items(datas.len){ index ->
                            // Opens the app with the clicked plan's id in the launch URI
                            val itemIntent = Intent(context, MainActivity::class.java).apply {
                                data = Uri.parse("plan://com.valrodex.hr_flutter/click?id=${datas.data[index].id}")
                                action = "es.antonborri.home_widget.action.LAUNCH"
                            }
                            Row(modifier= GlanceModifier.padding(bottom = 8.dp)
                                .clickable(actionStartActivity(itemIntent))
                            ) {
                                Column(modifier= GlanceModifier.width(20.dp).padding(top=6.dp)) {
                                    // A blank Text carries the background. A 6dp radius on a 12dp
                                    // square makes a round dot in the plan's color.
                                    Text(
                                        text = " ",
                                        modifier = GlanceModifier.background(Color(datas.data[index].color))
                                            .size(12.dp)
                                            .cornerRadius(6.dp)
                                    )
                                }
                                Column {
                                    Text(
                                        text = datas.data[index].title,
                                        modifier = GlanceModifier.fillMaxWidth(),
                                        style = TextStyle(fontSize = 16.sp,)
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Shown when today's plans decoded with len of zero. It means there are no
                    // tasks today.
                    Text(
                        text = "今日暂无任务",
                        modifier = GlanceModifier.fillMaxWidth(),
                    )
                }
            } else {
                // Shown when nothing is stored or the stored date differs from today. It asks the
                // user to log in to the app to fetch the latest plans.
                Text(
                    text = "请登录app以获取最新计划任务",
                    modifier = GlanceModifier.fillMaxWidth()
                )
            }

        }
    }
}
