package com.syrero.android.models.home

import com.syrero.android.models.calendar.Anniversary

/**
 * How many work anniversaries are today and tomorrow, and the anniversaries themselves.
 */
data class AnniversarySummaryData(
    val todayCount: Int?,
    val tomorrowCount: Int?,
    val anniversaries: List<Anniversary>?
)
