/*
 * Builds the day cells of one month as a grid of whole Sunday-to-Saturday weeks, padding both ends
 * with empty CalendarDay cells so the list length is always a multiple of seven.
 */
package calendar

import java.util.Calendar
import java.util.GregorianCalendar

data class CalendarMonth(val month: Int, val year: Int) {
	/**
	 * Computed once when the object is built, so it matches the month and year passed in.
	 */
	val days = createDays()

	private fun createDays(): List<CalendarDay> {
		val days = mutableListOf<CalendarDay>()
		// month goes straight to GregorianCalendar, so it is zero-based as in java.util.Calendar.
		val startDate = GregorianCalendar(year, month, 1)
		val maxDay = startDate.getActualMaximum(Calendar.DAY_OF_MONTH)
		val endDate = GregorianCalendar(year, month, maxDay)
		val firstDay = startDate.get(Calendar.DAY_OF_WEEK)
		val lastDay = endDate.get(Calendar.DAY_OF_WEEK)
		// One empty cell goes in per weekday before the first, and Sunday needs none; for example
		// a 31-day month starting on Wednesday gets 3 leading cells, ends on Friday, gets 1
		// trailing cell, 35 in all.
		when (firstDay) {
			Calendar.MONDAY -> days.addAll(arrayOf(CalendarDay()))
			Calendar.TUESDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay()))
			Calendar.WEDNESDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay()))
			Calendar.THURSDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
			Calendar.FRIDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
			Calendar.SATURDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
		}
		(1..maxDay).forEach {
			days.add(CalendarDay(it, month, year))
		}
		when (lastDay) {
			Calendar.SUNDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
			Calendar.MONDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
			Calendar.TUESDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
			Calendar.WEDNESDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay()))
			Calendar.THURSDAY -> days.addAll(arrayOf(CalendarDay(), CalendarDay()))
			Calendar.FRIDAY -> days.addAll(arrayOf(CalendarDay()))
		}
		return days
	}
}
