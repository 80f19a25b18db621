package app.util

import android.content.Context
import app.dates.toMinuteOfHour
import java.util.Calendar
import java.util.Date

/**
 * The date helpers of DateUtils.kt called in their static form, DateUtils.formatX(date, ...): the
 * receiver comes first, the other arguments follow in the order of the extension. The formatX
 * helpers give "" where the extension gives null (a date the format cannot render).
 */
object DateUtils {
    fun daysFrom(date: Date, from: Date?, timezone: String?) = date.daysFrom(from, timezone)

    /** The span from start to end as a date range label; a null end runs until now. */
    fun elapsedBetween(start: Date, end: Date?) = start.formatSpanUntil(end)

    fun floorMinutes(date: Date) = date.withMinutesFloored()

    fun formatCalendarIso(calendar: Calendar): String = (calendar.formatCalendarIso()).orEmpty()

    fun formatDateOnly(date: Date): String = (date.formatDateOnly()).orEmpty()

    fun formatDayMonth(date: Date): String = (date.formatDayMonth()).orEmpty()

    fun formatDayOfMonth(date: Date): String = (date.formatDayOfMonth()).orEmpty()

    fun formatFullDate(date: Date, timezone: String?): String = (date.formatFullDate(timezone)).orEmpty()

    fun formatIso8601(date: Date, timezone: String? = null) = date.formatIso8601(timezone)

    /** Today's date written as the clock title's fallback: weekday, month and day. */
    fun formatCalendarDate(calendar: Calendar): String = calendar.formatCalendar().orEmpty()

    fun formatMonth(date: Date): String = (date.formatMonth()).orEmpty()

    fun formatMonthYear(date: Date): String = (date.formatMonthYear()).orEmpty()

    fun formatRelativeDate(date: Date, context: Context) = date.formatRelativeDate(context)

    fun formatRelativeTime(date: Date, context: Context) = date.formatRelativeTime(context)

    fun formatTime(date: Date, timezone: String?): String = (date.formatTime(timezone)).orEmpty()

    fun formatTimeBeforeWithCount(date: Date, context: Context) = date.formatTimeBeforeWithCount(context)

    fun formatTimeOfDay(date: Date, timezone: String? = null): String = (date.formatTimeOfDay(timezone)).orEmpty()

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
