/*
 * Builds a short label for a start and end Calendar, joining two parts with an en dash.
 */
package com.syrero.android.helpers

import app.dates.formatMonthDay
import app.dates.formatWeekday
import app.dates.isSameDay
import app.dates.isSameMonth
import java.util.Calendar

class DateRangeFormatter {

    companion object {
        fun formatDateRange(start: Calendar?, end: Calendar?): String {
            return if (start != null && end != null) {
                // Same day gives one weekday, same month gives the start weekday then the end
                // month-day, and otherwise both weekdays. With only one side present that side's
                // weekday is used, and with both null the result is an empty string.
                when {
                    start.isSameDay(end) -> start.formatWeekday()

                    start.isSameMonth(end) -> {
                        start.formatWeekday() + "–" + end.formatMonthDay()
                    }

                    else -> start.formatWeekday() + "–" + end.formatWeekday()
                }
            } else if (start != null) {
                start.formatWeekday()
            } else if (end != null) {
                end.formatWeekday()
            } else {
                ""
            }
        }
    }
}
