/*
 * Serializable list of PlanData entries for one date, plus a stored len.
 */
package com.valrodex.hr_flutter.glance

import kotlinx.serialization.Serializable

@Serializable
data class Plans(
        val date: String,
        val data: List<PlanData>,
        val len: Int
)
