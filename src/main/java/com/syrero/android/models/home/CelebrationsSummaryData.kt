package com.syrero.android.models.home

import app.util.isToday
import app.util.isTomorrow
import com.syrero.android.models.calendar.NewCalendarItem

/**
 * The birthdays and anniversaries the home page shows together. The counts come from the server
 * and may exceed the items it sent.
 */
data class CelebrationsSummaryData(
    val birthdays: BirthdaySummaryData?,
    val anniversaries: AnniversarySummaryData?,
) {
    val containsCelebrations: Boolean
        get() = todayCount > 0 || tomorrowCount > 0

    val todayCount: Int
        get() = (birthdays?.todayCount ?: 0) + (anniversaries?.todayCount ?: 0)

    val tomorrowCount: Int
        get() = (birthdays?.tomorrowCount ?: 0) + (anniversaries?.tomorrowCount ?: 0)

    /**
     * Today's birthdays, then today's anniversaries.
     */
    val celebrationsToday: List<NewCalendarItem>
        get() = allItems.filter { it.start.isToday() }

    /**
     * Tomorrow's birthdays, then tomorrow's anniversaries.
     */
    val celebrationsTomorrow: List<NewCalendarItem>
        get() = allItems.filter { it.start.isTomorrow() }

    private val allItems: List<NewCalendarItem>
        get() = birthdays?.birthdays.orEmpty() + anniversaries?.anniversaries.orEmpty()
}
