/*
 * Glance DataStore backed directly by SharedPreferences; nothing is copied into memory or written
 * back here.
 */
package com.valrodex.hr_flutter.glance

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * DataStore that exposes the home widget SharedPreferences as Glance state
 */
internal class HomeWidgetGlanceDataStore(private val preferences: SharedPreferences) : DataStore<HomeWidgetGlanceState> {

    override val data: Flow<HomeWidgetGlanceState>
        get() = flow {
            emit(HomeWidgetGlanceState(preferences))
        }


    /**
     * Hands transform a fresh wrapper and returns its result as is; nothing is stored, so later
     * reads of data do not see the returned state.
     */
    override suspend fun updateData(transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState): HomeWidgetGlanceState {
        return transform(HomeWidgetGlanceState(preferences))
    }
}
