/*
 * Holds the hours worked under one named shift differential.
 */
package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

data class ShiftDifferential(
    val name: String?,
    val hours: Double?
) : Serializable
