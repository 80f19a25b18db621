/*
 * Pairs nullable lists of previous and next daily details, serializable together.
 */
package com.syrero.bamboodata.domains.timeTracking

import java.io.Serializable

data class TimesheetDetailPadding(
    val previous: List<DailyDetail>?,
    val next: List<DailyDetail>?
): Serializable
