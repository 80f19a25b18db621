/*
 * Returns a copy of a Calendar set to midnight of the same day, leaving the caller's instance
 * unchanged.
 */
package app.sollaza

import java.util.Calendar

object CalendarUtils {

    fun startOfDay(calendar: Calendar): Calendar = copyAtStartOfDay(calendar)

    private fun copyAtStartOfDay(calendar: Calendar): Calendar {
        return (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
