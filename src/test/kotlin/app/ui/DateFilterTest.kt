/*
 * Checks the date filters that decide which days a picker allows: accepts compares whole days,
 * isSelectableDate compares exact milliseconds, and isSelectableYear compares years.
 */
package app.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class DateFilterTest {

    private fun day(year: Int, month: Int, dayOfMonth: Int, hour: Int = 12): Calendar =
        Calendar.getInstance().apply {
            // Clearing first zeroes the seconds and milliseconds, so each bound is exactly noon of
            // its day unless another hour is given.
            clear()
            set(year, month, dayOfMonth, hour, 0)
        }

    @Test
    fun rangeAcceptsBoundDaysAtAnyTimeButDatesByExactMillis() {
        val filter = DateRangeFilter(day(2024, Calendar.MARCH, 10), day(2024, Calendar.MARCH, 20))
        // 01:00 on the first day and 23:00 on the last day both lie outside the noon bounds by
        // time, yet they pass because only the day counts.
        assertTrue(filter.accepts(day(2024, Calendar.MARCH, 10, hour = 1)))
        assertTrue(filter.accepts(day(2024, Calendar.MARCH, 20, hour = 23)))
        assertTrue(filter.accepts(day(2024, Calendar.MARCH, 15)))
        assertFalse(filter.accepts(day(2024, Calendar.MARCH, 21)))
        assertFalse(filter.accepts(day(2024, Calendar.MARCH, 9)))
        // The millisecond check has no same-day widening.
        assertFalse(filter.isSelectableDate(day(2024, Calendar.MARCH, 20, hour = 23).timeInMillis))
        assertTrue(filter.isSelectableYear(2024))
        assertFalse(filter.isSelectableYear(2025))
    }

    @Test
    fun minAndMaxFiltersAreInclusiveOfTheirBoundDay() {
        val min = MinDateFilter(day(2024, Calendar.JUNE, 1))
        assertTrue(min.accepts(day(2024, Calendar.JUNE, 1, hour = 0)))
        assertFalse(min.accepts(day(2024, Calendar.MAY, 31)))
        // 00:00 on 1 June is twelve hours before the noon bound, so the millisecond check refuses
        // a day that accepts allows.
        assertFalse(min.isSelectableDate(day(2024, Calendar.JUNE, 1, hour = 0).timeInMillis))
        assertFalse(min.isSelectableYear(2023))

        val max = MaxDateFilter(day(2024, Calendar.JUNE, 1))
        assertTrue(max.accepts(day(2024, Calendar.JUNE, 1, hour = 23)))
        assertFalse(max.accepts(day(2024, Calendar.JUNE, 2)))
        assertFalse(max.isSelectableYear(2025))
    }
}
