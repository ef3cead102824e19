package com.valrodex.hr_flutter.glance

import android.content.SharedPreferences

/*
 * State Glance
 */
class HomeWidgetGlanceState(val preferences: SharedPreferences)
