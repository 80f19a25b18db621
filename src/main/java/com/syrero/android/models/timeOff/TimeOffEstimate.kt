/*
 * Serializable balance estimate for one time-off type, with optional units.
 */
package com.syrero.android.models.timeOff

import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import java.io.Serializable

data class TimeOffEstimate(
    val balance: Double,
    val timeOffTypeId: String,
    val units: TimeOffUnit?
) : Serializable
