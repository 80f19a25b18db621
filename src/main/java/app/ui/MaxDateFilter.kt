/*
 * Allows dates up to and including latestDate.
 */
package app.ui

import app.util.isSameDay
import java.util.Calendar

class MaxDateFilter(private val latestDate: Calendar) : DateFilter {
    override fun accepts(day: Calendar): Boolean {
        // Any instant before latestDate passes; otherwise only its calendar day does, so later
        // times on that day still pass.
        return when {
            day.before(latestDate) -> return true
            else -> day.isSameDay(latestDate)
        }
    }

    override fun isSelectableYear(year: Int): Boolean {
        return year <= latestDate.get(Calendar.YEAR)

    }

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return utcTimeMillis <= latestDate.timeInMillis

    }
}
