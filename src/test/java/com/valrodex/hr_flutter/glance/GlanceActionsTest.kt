package com.valrodex.hr_flutter.glance

import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.action.StartActivityIntentAction
import com.valrodex.hr_flutter.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlanceActionsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun interactiveActionSendsTheBackgroundBroadcast() = runBlocking {
        InteractiveAction().onAction(context, object : GlanceId {}, actionParametersOf())
        val sent: Intent = shadowOf(context).broadcastIntents.single()
        assertEquals("es.antonborri.home_widget.action.BACKGROUND", sent.action)
        assertEquals(Uri.parse("plan://com.valrodex.hr_flutter?action=1"), sent.data)
    }

    @Test
    fun launchActionStartsTheActivityWithTheUri() {
        val uri = Uri.parse("plan://com.valrodex.hr_flutter/click?id=3")
        val intent = (actionStartActivity<MainActivity>(context, uri) as StartActivityIntentAction).intent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("es.antonborri.home_widget.action.LAUNCH", intent.action)
        assertEquals(uri, intent.data)
    }
}
