/*
 * Builds the days of one or more years as one flat list of CalendarDay values, using twelve
 * CalendarMonth objects per year. It also builds section markers that give each month's first-day
 * index within that flat list. daysInRange and monthOffsets walk the same years and months in the
 * same order, so their indexes line up.
 */
package calendar

import calendar.view.CalendarSection
import java.util.Calendar
import java.util.GregorianCalendar

data class CalendarYear(
    val year: Int
) {
    /**
     * The months are built once, at construction, as indexes 0 to 11, matching Calendar's
     * zero-based months.
     */
    val months = createMonths()

    companion object {
        fun daysInRange(yearRange: IntRange): List<CalendarDay> = mutableListOf<CalendarDay>()
            .apply {
                (yearRange.first..yearRange.last).forEach { addAll(CalendarYear(it).getDays()) }
            }

        // For a current year Y and an offset of 1, this gives Y-1..Y+1.
        fun currentYearRange(offset: Int) =
            Calendar.getInstance().get(Calendar.YEAR).let { year ->
                (year - offset)..(year + offset)
            }

        fun monthOffsets(yearRange: IntRange): List<CalendarSection> {
            val months = mutableListOf<CalendarSection>()
            // Index of each month's first day within the days of the whole range
            var offset = 0

            (yearRange.first..yearRange.last).forEach {
                CalendarYear(it).months.forEach { calendarMonth ->
                    val section =
                        CalendarSection(offset, GregorianCalendar(calendarMonth.year, calendarMonth.month, 1))
                    months.add(section)
                    // Each month starts where the previous one ended, so the first section is at 0
                    // and the second starts at January's day count.
                    offset += calendarMonth.days.count()
                }
            }

            return months
        }
    }

    private fun createMonths(): MutableList<CalendarMonth> {
        val months: MutableList<CalendarMonth> = mutableListOf()

        (0 until 12).forEach {
            months.add(
                CalendarMonth(
                    month = it,
                    year = year
                )
            )
        }

        return months
    }

    fun getDays(): List<CalendarDay> = mutableListOf<CalendarDay>().apply {
        months.forEach { addAll(it.days) }
    }
}
