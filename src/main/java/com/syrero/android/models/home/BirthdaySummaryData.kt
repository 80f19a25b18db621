package com.syrero.android.models.home

import com.syrero.android.models.calendar.Birthday

/**
 * How many birthdays are today and tomorrow, and the birthdays themselves.
 */
data class BirthdaySummaryData(
    val todayCount: Int?,
    val tomorrowCount: Int?,
    val birthdays: List<Birthday>?
)
