/*
 * Base receiver for Glance widgets whose onUpdate refreshes each updated widget in turn. It maps
 * each app widget id to a Glance id and pushes state through the definition when it is
 * HomeWidgetGlanceStateDefinition. It then redraws the widget.
 */
package com.valrodex.hr_flutter.glance

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import kotlinx.coroutines.runBlocking

/**
 * Receiver
 */
abstract class HomeWidgetGlanceWidgetReceiver<T : GlanceAppWidget> : GlanceAppWidgetReceiver() {

    abstract override val glanceAppWidget: T

    @SuppressLint("RestrictedApi")
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // runBlocking holds the broadcast thread until every widget in appWidgetIds is updated.
        runBlocking {
            appWidgetIds.forEach { appWidgetId ->
                val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)

                val stateDefinition = glanceAppWidget.stateDefinition

                if (stateDefinition is HomeWidgetGlanceStateDefinition) {
                    updateAppWidgetState(
                        context,
                        stateDefinition,
                        glanceId,
                    ) {
                        // Identity transform: HomeWidgetGlanceDataStore.updateData returns this
                        // wrapper around the same preferences, so nothing is changed.
                        it
                    }
                }
                glanceAppWidget.update(
                    context,
                    glanceId,
                )
            }
        }
    }

}
