/*
 * Expands years into twelve CalendarMonth grids and flattens them into one day list across an
 * inclusive year range, with month sections whose start indices point into that list. The offsets
 * match the day list only when sectionsForRange and daysForRange get the same range.
 */
package com.syrero.bamboo.UI.Calendar.Views

import com.syrero.bamboo.Lib.Views.Calendar.Section
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

data class CalendarYear (val year: Int) {

  val months: List<CalendarMonth> = getYearMonths()
  /**
   * Rebuilt on every access by concatenating the padded month grids.
   */
  val days: List<CalendarDay>
    get() {
      val days = ArrayList<CalendarDay>()
      months.forEach {
        days.addAll(it.days)
      }
      return days
    }

  override fun hashCode(): Int {
    return year
  }

  private fun getYearMonths(): List<CalendarMonth> {
    val months = ArrayList<CalendarMonth>()
    for (monthIndex in Calendar.JANUARY..Calendar.DECEMBER) {
      months.add(CalendarMonth(monthIndex, year))
    }
    return months
  }

  companion object {

    fun yearsForRange(yearRange: IntRange): List<CalendarYear> {
      val years = ArrayList<CalendarYear>()
      (yearRange.first..yearRange.last).forEach {
        years.add(CalendarYear(it))
      }
      return years
    }

    fun daysForRange(yearRange: IntRange): List<CalendarDay> {
      val days:MutableList<CalendarDay> = ArrayList<CalendarDay>()
      (yearRange.first..yearRange.last).forEach {
        days.addAll(CalendarYear(it).days)
      }
      return days
    }

    fun rangeFromCurrentYear(offset:Int):IntRange {
      val currentYear = Calendar.getInstance().get(Calendar.YEAR)
      // Offset 2 spans five years, from two before to two after the current one.
      return IntRange(currentYear - offset, currentYear + offset)
    }

    // One section per month, starting at the month's index in the flat day list
    fun sectionsForRange(yearRange: IntRange): List<Section> {
      val sections = mutableListOf<Section>()
      var sectionStart = 0
      (yearRange.first..yearRange.last).forEach {
        val calYear = CalendarYear(it)
        calYear.months.forEach {
          sections.add(Section(sectionStart, GregorianCalendar(it.year, it.month, 1)))
          // Adding each padded grid size keeps the next start on that month's first cell, blank or
          // not.
          sectionStart += it.days.size
        }
      }
      return sections
    }
  }

}
