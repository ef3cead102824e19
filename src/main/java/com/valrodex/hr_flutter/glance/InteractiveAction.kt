/*
 * Glance action callback that, when tapped, sends a broadcast through the home_widget plugin's
 * background intent carrying a fixed plan URI.
 */
package com.valrodex.hr_flutter.glance

import android.content.Context
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import es.antonborri.home_widget.HomeWidgetBackgroundIntent

class InteractiveAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {

        // 创建一个发往后台的广播PendingIntent
        val pendingIntent = HomeWidgetBackgroundIntent.getBroadcast(context, Uri.parse("plan://com.valrodex.hr_flutter?action=1"));

        // Sent at once; nothing is passed back to the widget.
        pendingIntent.send();

    }

}
