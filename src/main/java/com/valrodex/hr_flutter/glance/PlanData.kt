/*
 * Serializable plan entry holding its id, title, color, notify and remark.
 */
package com.valrodex.hr_flutter.glance

import kotlinx.serialization.Serializable

@Serializable
data class PlanData (
        val id: Int,
        val title: String,
        val color: Long,
        val notify: String,
        val remark: String
)
