/*
 * Limits dates to a closed range between two calendars.
 */
package app.ui

import app.util.isSameDay
import java.util.Calendar

class DateRangeFilter(private val earliestDate: Calendar, private val latestDate: Calendar) : DateFilter {
    override fun accepts(day: Calendar): Boolean {
        // Bounds count by calendar day, so a day matches even when it is earlier or later in time
        // than a bound on that same day.
        return day.isSameDay(earliestDate) || day.isSameDay(latestDate) || day.after(earliestDate) && day.before(latestDate)

    }

    override fun isSelectableYear(year: Int): Boolean {
        return year >= earliestDate.get(Calendar.YEAR) && year <= latestDate.get(Calendar.YEAR)
    }

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return utcTimeMillis >= earliestDate.timeInMillis && utcTimeMillis <= latestDate.timeInMillis

    }
}
