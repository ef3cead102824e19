package com.valrodex.hr_flutter

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(intent: Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** The call that the app's Dart code makes on a channel. */
    private fun MainActivity.dart(channel: String, method: String) =
        flutterEngine!!.dartExecutor.binaryMessenger.invokeMethod(channel, method)

    @Test
    fun launcherStartsMainActivityWithItsThreeChannels() {
        val context = RuntimeEnvironment.getApplication()
        val activity = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        assertEquals(
            setOf("android/push/tpns", "android/back/desktop", "android/widget/plans"),
            activity.flutterEngine!!.dartExecutor.binaryMessenger.handlers.keys,
        )
    }

    @Test
    fun pushLinkGivesItsQueryToThePushChannel() {
        val push = start(Intent(Intent.ACTION_VIEW, Uri.parse("plan://com.valrodex.hr_flutter/push?type=1&id=2&msg_id=3&params=p&x=4")))
        assertEquals(mapOf("type" to "1", "id" to "2", "msg_id" to "3", "params" to "p"), push.dart("android/push/tpns", "getSharedData"))
        assertEquals(emptyMap<String, Any>(), push.dart("android/widget/plans", "getSharedData"))
        val other = start(Intent(Intent.ACTION_VIEW, Uri.parse("plan://com.valrodex.hr_flutter/other?id=2")))
        assertEquals(emptyMap<String, Any>(), other.dart("android/push/tpns", "getSharedData"))
    }

    @Test
    fun widgetLinkGivesThePlanIdToTheWidgetChannel() {
        val launch = "es.antonborri.home_widget.action.LAUNCH"
        val row = start(Intent(launch, Uri.parse("plan://com.valrodex.hr_flutter/click?id=7")))
        assertEquals(mapOf("id" to "7"), row.dart("android/widget/plans", "getSharedData"))
        assertEquals(emptyMap<String, Any>(), row.dart("android/push/tpns", "getSharedData"))
        assertEquals(emptyMap<String, Any>(), start(Intent(launch)).dart("android/widget/plans", "getSharedData"))
    }

    @Test
    fun backDesktopMovesTheTaskToTheBack() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        assertEquals(true, activity.dart("android/back/desktop", "backDesktop"))
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }
}
