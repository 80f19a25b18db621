/*
 * Wraps an optional Calendar date as one calendar cell; each accessor returns null, or empty text,
 * when no date is set.
 */
package calendar

import app.util.toMonthKey
import app.util.toWeekKey
import java.util.Calendar
import java.util.GregorianCalendar

data class CalendarDay(val date: Calendar? = null){

    /**
     * The month goes straight to GregorianCalendar, so it must be zero-based.
     */
    constructor(
        day: Int,
        month: Int,
        year: Int
    ) : this(GregorianCalendar(year, month, day))

    fun getDayOfWeek(): Int? = date?.let { it.toWeekKey() }

    fun getDayText(): String = date?.let { it.get(Calendar.DAY_OF_MONTH).toString() } ?: ""

    fun getWeekOfYear(): Int? = date?.let { it.toMonthKey() }
}
