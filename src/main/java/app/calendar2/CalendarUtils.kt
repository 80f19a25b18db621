package app.calendar2

import java.util.Calendar
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

object CalendarUtils {
    @JvmStatic
    fun toCalendar(millis: Long): Calendar = GregorianCalendar().also { calendar ->
        calendar.timeInMillis = millis
    }

    @JvmStatic
    fun toMillis(calendar: Calendar): Long = calendar.timeInMillis

    /** "Jan 5": a submission or publish date. */
    @JvmStatic
    fun formatMonthDay(calendar: Calendar): String =
        SimpleDateFormat("MMM d", Locale.getDefault()).format(calendar.time)

    /** "Monday, Jan 5": the day something was completed. */
    @JvmStatic
    fun formatWeekday(calendar: Calendar): String =
        SimpleDateFormat("EEEE, MMM d", Locale.getDefault()).format(calendar.time)

    /** "3:45 PM": the time of day something was completed. */
    @JvmStatic
    fun formatTimeOfDay(calendar: Calendar): String =
        SimpleDateFormat("h:mm a", Locale.getDefault()).format(calendar.time)
}
