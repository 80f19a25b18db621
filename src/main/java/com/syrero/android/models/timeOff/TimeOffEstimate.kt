package com.syrero.android.models.timeOff

import java.io.Serializable

/**
 * Serializable, so TimeOffUnit must be serializable as well.
 */
data class TimeOffEstimate(
    val balance: Double,
    val timeOffTypeId: String,
    val units: TimeOffUnit?
) : Serializable
