package com.syrero.android.models.home

import com.syrero.android.models.calendar.Holiday

/**
 * The calendar part of the home summary. celebrations is put together from the birthdays and
 * anniversaries after parsing.
 */
data class CalendarSummaryData(
    val birthdays: BirthdaySummaryData?,
    val anniversaries: AnniversarySummaryData?,
    val whosOut: WhosOutSummaryData?,
    val holidays: List<Holiday>?,
    var celebrations: CelebrationsSummaryData? = null
)
