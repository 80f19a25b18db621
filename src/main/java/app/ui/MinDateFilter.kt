/*
 * Allows dates from earliestDate onward, inclusive.
 */
package app.ui

import app.util.isSameDay
import java.util.Calendar

class MinDateFilter(private val earliestDate: Calendar) : DateFilter {
    override fun accepts(day: Calendar): Boolean {
        // Any instant after earliestDate passes; otherwise only its calendar day does, so earlier
        // hours of that day still pass.
        return when {
            day.after(earliestDate) -> return true
            else -> day.isSameDay(earliestDate)
        }
    }

    override fun isSelectableYear(year: Int): Boolean {
        return year >= earliestDate.get(Calendar.YEAR)

    }

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return utcTimeMillis >= earliestDate.timeInMillis

    }
}
