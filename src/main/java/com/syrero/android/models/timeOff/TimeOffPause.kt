/*
 * Optional start and end dates plus a type describing a pause.
 */
package com.syrero.android.models.timeOff

import java.util.Calendar

data class TimeOffPause(
    val startDate: Calendar?,
    val endDate: Calendar?,
    val type: PauseType?
)
