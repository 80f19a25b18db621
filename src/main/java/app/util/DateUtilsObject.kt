package app.util

import android.content.Context
import app.dates.toMinuteOfHour
import java.util.Calendar
import java.util.Date

/**
 * The date helpers of DateUtils.kt called in their static form, DateUtils.formatX(date, ...): the
 * receiver comes first, the other arguments follow in the order of the extension.
 */
object DateUtils {
    fun daysFrom(date: Date, from: Date?, timezone: String?) = date.daysFrom(from, timezone)

    /** The span from start to end as a date range label; a null end runs until now. */
    fun elapsedBetween(start: Date, end: Date?) = start.formatSpanUntil(end)

    fun floorMinutes(date: Date) = date.withMinutesFloored()

    fun formatCalendarIso(calendar: Calendar) = calendar.formatCalendarIso()

    fun formatDateOnly(date: Date) = date.formatDateOnly()

    fun formatDayMonth(date: Date) = date.formatDayMonth()

    fun formatDayOfMonth(date: Date) = date.formatDayOfMonth()

    fun formatFullDate(date: Date, timezone: String?) = date.formatFullDate(timezone)

    fun formatIso8601(date: Date, timezone: String? = null) = date.formatIso8601(timezone)

    fun formatMonth(date: Date) = date.formatMonth()

    fun formatMonthYear(date: Date) = date.formatMonthYear()

    fun formatRelativeDate(date: Date, context: Context) = date.formatRelativeDate(context)

    fun formatRelativeTime(date: Date, context: Context) = date.formatRelativeTime(context)

    fun formatTime(date: Date, timezone: String?) = date.formatTime(timezone)

    fun formatTimeBeforeWithCount(date: Date, context: Context) = date.formatTimeBeforeWithCount(context)

    fun formatTimeOfDay(date: Date, timezone: String? = null) = date.formatTimeOfDay(timezone)

    fun formatTimeOrRelative(date: Date, context: Context, referenceDate: Date?, timezone: String?) =
        date.formatTimeOrRelative(context, referenceDate, timezone)

    fun formatWeekdayShortAndDate(date: Date) = date.formatWeekdayShortAndDate()

    fun fractionalDaysBetween(date: Date, startDate: Date?) = date.fractionalDaysBetween(startDate)

    fun getHour(date: Date, timezone: String?) = date.getHour(timezone)

    fun getMinute(date: Date, timezone: String?) = date.toMinuteOfHour(timezone)

    fun isAfter(date: Date, other: Date?, timezone: String?) = date.isAfter(other, timezone)

    fun isSameDay(date: Date, other: Date?, timezone: String?) = date.isSameDay(other, timezone)

    fun isSameMonth(date: Date, other: Date?) = date.isSameMonth(other)

    fun isToday(date: Date, timezone: String? = null) = date.isToday(timezone)

    fun notesTime(date: Date) = date.notesTime()

    fun parseCalendar(text: String) = text.parseCalendar()

    fun parseDateWithZone(text: String, timezone: String? = null) = text.parseDateWithZone(timezone)

    fun toCalendar(date: Date, timezone: String? = null) = date.toCalendar(timezone)

    fun toIsoDate(date: Date) = date.toIsoDate()

    fun yearString(calendar: Calendar) = calendar.yearString()
}
