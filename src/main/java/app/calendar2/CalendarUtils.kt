package app.calendar2

import com.syrero.android.helpers.DateFormats
import java.util.Calendar
import java.util.GregorianCalendar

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
        DateFormats.shortDateZoned(null).format(calendar.time)

    /** "Monday, Jan 5": the day something was completed. */
    @JvmStatic
    fun formatWeekday(calendar: Calendar): String =
        DateFormats.weekdayLongFormat(null).format(calendar.time)

    /** "3:45 PM": the time of day something was completed. */
    @JvmStatic
    fun formatTimeOfDay(calendar: Calendar): String =
        DateFormats.hour12Format(null).format(calendar.time)
}
