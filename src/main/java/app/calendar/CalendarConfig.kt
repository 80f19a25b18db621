/*
 * Holds the date a calendar starts on and the rule for which days can be picked.
 */
package app.calendar

import java.util.Calendar

data class CalendarConfig(
    val initialSelectedDate: Calendar = Calendar.getInstance(),
    val selectableDates: SelectableDates = AcceptAllDates
)
