package app.util

import java.util.Calendar

/**
 * The DateUtils object that the calendar calls: its year string is the calendar's year, as
 * Calendar.yearString gives it.
 */
object DateUtils {
    fun yearString(calendar: Calendar): String = calendar.yearString()
}
