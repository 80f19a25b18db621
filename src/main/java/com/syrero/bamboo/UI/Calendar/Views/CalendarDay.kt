/*
 * Wraps an optional Calendar as one grid cell; a null date is a padding cell with a blank day
 * label and null keys.
 */
package com.syrero.bamboo.UI.Calendar.Views

import com.syrero.bamboo.Extensions.getDateKey
import com.syrero.bamboo.Extensions.getYearMonthKey
import java.util.Calendar
import java.util.GregorianCalendar

data class CalendarDay (val date: Calendar? = null) {

  /**
   * Takes a zero-based month, as GregorianCalendar does.
   */
  constructor(day:Int, month:Int, year:Int) : this(GregorianCalendar(year, month, day))

  val day:String
    get() = if (date != null) date[Calendar.DAY_OF_MONTH].toString() else ""

  val dateKey:Int?
    get() = if (date != null) date.getDateKey() else null

  val yearMonthKey:Int?
    get() = if (date != null) date.getYearMonthKey() else null
}
