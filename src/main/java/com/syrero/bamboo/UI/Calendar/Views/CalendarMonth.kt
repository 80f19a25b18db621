/*
 * Builds one month as a Sunday-first grid of CalendarDay cells, with blank cells before the 1st
 * and after the last day, so the list length is always a multiple of seven.
 */
package com.syrero.bamboo.UI.Calendar.Views

import java.util.Calendar
import java.util.GregorianCalendar

data class CalendarMonth (val month: Int, val year: Int) {

  val days: List<CalendarDay>

  init {
    // Built once, at construction.
    this.days = getMonthDays()
  }

  /**
   * Hashes month and year only; the data class equals compares just these two as well.
   */
  override fun hashCode(): Int {
    return month * 31 + year
  }

  private fun getMonthDays(): List<CalendarDay> {
    val days = ArrayList<CalendarDay>()
    val startDay = GregorianCalendar(year, month, 1)
    val daysInMonth = startDay.getActualMaximum(Calendar.DAY_OF_MONTH)
    val endDay = GregorianCalendar(year, month, daysInMonth)

    val startDayOfWeek = startDay.get(Calendar.DAY_OF_WEEK)
    val endDayOfWeek = endDay.get(Calendar.DAY_OF_WEEK)

    // Pad the first week with empty days before the 1st
    when (startDayOfWeek) {
      // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a month starting on weekday n gets n
      // - 1 blanks before the 1st.
      2 -> days.addAll(arrayOf(CalendarDay()))
      3 -> days.addAll(arrayOf(CalendarDay(), CalendarDay()))
      4 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay()))
      5 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
      6 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
      7 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
    }

    (1..daysInMonth).forEach {
      val day = CalendarDay(it, month, year)
      days.add(day)
    }

    // Pad the last week with empty days after the month's end
    when (endDayOfWeek) {
      // Ending on weekday n adds 7 - n blanks; a 30-day month running from Saturday to Sunday
      // gives 6 + 30 + 6 = 42 cells.
      1 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
      2 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
      3 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay(), CalendarDay()))
      4 -> days.addAll(arrayOf(CalendarDay(), CalendarDay(), CalendarDay()))
      5 -> days.addAll(arrayOf(CalendarDay(), CalendarDay()))
      6 -> days.addAll(arrayOf(CalendarDay()))
    }

    return days
  }

}
