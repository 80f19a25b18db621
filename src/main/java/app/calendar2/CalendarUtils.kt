package app.calendar2

import java.util.Calendar
import java.util.GregorianCalendar

object CalendarUtils {
    @JvmStatic
    fun toCalendar(millis: Long): Calendar = GregorianCalendar().also { calendar ->
        calendar.timeInMillis = millis
    }

    @JvmStatic
    fun toMillis(calendar: Calendar): Long = calendar.timeInMillis
}
