/*
 * Helper for Glance widgets that starts an Activity of type T with an optional data URI, tagged
 * with the launch action MainActivity checks for widget taps.
 */
package com.valrodex.hr_flutter.glance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.action.Action
import androidx.glance.appwidget.action.actionStartActivity

inline fun <reified T : Activity> actionStartActivity(
    context: Context,
    uri: Uri? = null,
): Action = actionStartActivity(
    Intent(context, T::class.java).also {
        it.data = uri
        it.action = "es.antonborri.home_widget.action.LAUNCH"
    },
)
