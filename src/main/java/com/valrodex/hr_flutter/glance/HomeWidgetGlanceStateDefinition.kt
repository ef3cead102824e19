/*
 * Tells Glance to read widget state from the preferences file HomeWidgetPreferences through
 * HomeWidgetGlanceDataStore.
 */
package com.valrodex.hr_flutter.glance

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import java.io.File

class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<HomeWidgetGlanceState> {

    override suspend fun getDataStore(
        context: Context,
        fileKey: String,
    ): DataStore<HomeWidgetGlanceState> {
        // fileKey is ignored, so every widget using this definition gets the same preferences.
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        return HomeWidgetGlanceDataStore(sharedPreferences)
    }

    override fun getLocation(context: Context, fileKey: String): File {
        // Returns the system data directory for any fileKey.
        return Environment.getDataDirectory()
    }
}
