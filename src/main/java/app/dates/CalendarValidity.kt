package app.dates

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The calendar when it holds a real date, else null. An empty API date ("0000-00-00") read
 * leniently lands before year 1 (in the BC era), so a calendar outside the AD era counts as no
 * date.
 */
fun Calendar?.toValidCalendarOrNull(): Calendar? =
    this?.takeIf { it.get(Calendar.ERA) == GregorianCalendar.AD }

/**
 * Whether both calendars fall on the same day (era, year and day of year); the time of day is
 * ignored.
 */
fun Calendar.isDateSame(other: Calendar): Boolean = isSameDay(other)
