/*
 * Compares calendars by era, year, month or day against each other or against ClockProvider.now(),
 * shifts dates, and builds display strings for single dates and ranges. Most single-date
 * formatters hand the receiver's Date to a DateFormats formatter and turn any exception into an
 * empty string. The range formatters choose a layout by testing same day, same month, same year,
 * today or tomorrow, then join pieces from those formatters and append getCurrentTimeZoneLabel
 * where a time is shown. plusDays, plusHours, plusYears, addMonth, subtractMonth and the
 * month-bound helpers work on a clone, while addDays, addHours, addYears and setDate change the
 * receiver itself and return it.
 */
package app.util

import com.syrero.android.helpers.DateFormats
import logging.ErrorLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Calendar extensions - delegating to DateFormats singleton for formatting.
 */

// Basic checks
fun Calendar.isOnOrAfterNextDay(day: Calendar): Boolean = isSameDay(day.plusDays(1)) || after(day.plusDays(1))

/**
 * isToday compares only the calendar day, so an instant earlier today still counts as today or
 * later.
 */
fun Calendar.isTodayOrLater(): Boolean = isToday() || isAfterNow()

fun Calendar.isAfterNow(): Boolean = after(ClockProvider.now())

fun Calendar.isBeforeNow(): Boolean = before(ClockProvider.now())

/**
 * Fields are read in each calendar's own time zone, and ERA and YEAR are both needed because
 * DAY_OF_YEAR repeats every year: Jan 5 2024 and Jan 5 2023 both have day 5.
 */
fun Calendar.isSameDay(day: Calendar): Boolean = this[Calendar.ERA] == day[Calendar.ERA] && this[Calendar.YEAR] == day[Calendar.YEAR] && this[Calendar.DAY_OF_YEAR] == day[Calendar.DAY_OF_YEAR]

/**
 * March 2024 and March 2023 share MONTH but differ in YEAR, so they do not match.
 */
fun Calendar.isSameMonth(month: Calendar): Boolean = this[Calendar.ERA] == month[Calendar.ERA] && this[Calendar.YEAR] == month[Calendar.YEAR] && this[Calendar.MONTH] == month[Calendar.MONTH]

fun Calendar.isSameYear(year: Calendar): Boolean = this[Calendar.ERA] == year[Calendar.ERA] && this[Calendar.YEAR] == year[Calendar.YEAR]

fun Calendar.isToday(): Boolean = isSameDay(ClockProvider.now())

fun Calendar.isTomorrow(): Boolean {
    // plusDays clones before adding, so the fresh now calendar is shifted on its copy and month
    // ends roll over, for example Jan 31 to Feb 1.
    val tomorrow = ClockProvider.now().plusDays(1)

    return this[Calendar.ERA] == tomorrow[Calendar.ERA] && this[Calendar.YEAR] == tomorrow[Calendar.YEAR] && this[Calendar.DAY_OF_YEAR] == tomorrow[Calendar.DAY_OF_YEAR]
}

// Formatting - all delegate to DateFormats
fun Calendar.formatDate(): String = try {
    // Any exception thrown while formatting falls to the catch below and yields an empty string.
    val time = time

    DateFormats.dateFormat().format(time)
} catch (_: Exception) {
    ""
}

/**
 * The timezone argument defaults to null and is passed unchanged to DateFormats.dateZoned.
 */
fun Calendar.formatDateInZone(timezone: String? = null): String = try {
    DateFormats.dateZoned(timezone).format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatDayInZone(timezone: String? = null): String = try {
    DateFormats.dayZoned(timezone).format(time)
} catch (_: Exception) {
    ""
}

/**
 * Unlike the surrounding formatters this has no try/catch, so an exception from
 * DateFormats.timeFormat reaches the caller.
 */
fun Calendar.formatTime(): String {
    // HOUR_OF_DAY is the 24-hour field, 0 to 23, so 13:05 gives hour 13 and minute 5.
    val hour = get(Calendar.HOUR_OF_DAY)
    val minute = get(Calendar.MINUTE)

    return DateFormats.timeFormat(hour, minute)
}

fun Calendar.formatMonthDay(): String = try {
    DateFormats.monthDayFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatMonthName(): String = try {
    DateFormats.monthNameFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatMonthYear(): String = try {
    DateFormats.monthYearFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatDayMonth(): String = try {
    DateFormats.dayMonthFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatMonthDayYear(): String = try {
    DateFormats.monthDayYearFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatMonthDateDay(): String = try {
    DateFormats.monthDateDayFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatShortDate(): String = try {
    DateFormats.shortDateFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatShortDateInZone(timezone: String? = null): String = try {
    DateFormats.shortDateZoned(timezone).format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatInZone(timezone: String? = null): String = try {
    DateFormats.zonedFormat(timezone).format(time)
} catch (_: Exception) {
    ""
}

/**
 * Passes no zone, so formatInZone hands null to DateFormats.zonedFormat.
 */
fun Calendar.formatInDefaultZone(): String = formatInZone()

fun Calendar.formatLongDate(): String = try {
    DateFormats.longDateFormat().format(time)
} catch (_: Exception) {
    ""
}

fun Calendar.formatWeekday(): String = try {
    DateFormats.weekdayFormat().format(time)
} catch (e: Exception) {
    // This is the only formatter here that reports the failure to ErrorLogger before returning the
    // empty string.
    ErrorLogger.report(e)
    ""
}

// Week key: the formatted value with "1" appended, parsed as int (0 on failure)
fun Calendar.toWeekKey(): Int = try {
    // A formatted value of "2405" becomes "24051" and then 24051; text that is not all digits, or
    // too long to fit in an Int, makes parseInt throw and the key becomes 0.
    Integer.parseInt(DateFormats.weekKeyFormat().format(time) + "1")
} catch (_: Exception) {
    0
}

// Month key: the formatted value with "1" appended, parsed as int (0 on failure)
fun Calendar.toMonthKey(): Int = try {
    // Built the same way as toWeekKey but from DateFormats.monthKeyFormat, with 0 on any failure.
    Integer.parseInt(DateFormats.monthKeyFormat().format(time) + "1")
} catch (_: Exception) {
    0
}

// Time helpers
fun Calendar.hoursBetween(startDate: Calendar): Double = ((timeInMillis - startDate.timeInMillis) / 1000).toDouble() / 3600.toDouble()

/**
 * Hands both calendars' Date values to the Date extension daysFrom, passing null as its second
 * argument.
 */
fun Calendar.daysBetween(date: Calendar): Int = this.time.daysFrom(date.time, null)

/**
 * True when the receiver falls on the day after startDate or later, but not on or after the day
 * after startDate plus days. With start Jan 1 and days 7, withinTime is Jan 8, so receivers on Jan
 * 2 through Jan 8 pass and Jan 1 or Jan 9 fail.
 */
fun Calendar.within(startDate: Calendar, days: Int): Boolean {
    val withinTime = startDate.plusDays(days)

    return this.isOnOrAfterNextDay(startDate) && !this.isOnOrAfterNextDay(withinTime)
}

// Calendar manipulation
fun Calendar.plusDays(days: Int): Calendar = (this.clone() as Calendar).addDays(days = days)

/**
 * Adding to HOUR_OF_DAY carries into the date: 23:00 plus 2 hours gives 01:00 on the next day.
 */
fun Calendar.plusHours(hours: Int): Calendar = (this.clone() as Calendar).addHours(hours = hours)

fun Calendar.plusYears(years: Int): Calendar = (this.clone() as Calendar).addYears(years = years)

/**
 * Changes the receiver. Calendar.add clamps the day, so Feb 29 2024 plus one year becomes Feb 28
 * 2025.
 */
fun Calendar.addYears(years: Int): Calendar {
    this.add(Calendar.YEAR, years)
    return this
}

/**
 * Returns a copy at 00:00:00.000 on day 1 in the calendar's own zone.
 */
fun Calendar.startOfMonth(): Calendar {
    val calendar = this.clone() as Calendar
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar
}

/**
 * Only the day changes and the time of day is kept. getActualMaximum reads the month's length, for
 * example 29 for Feb 2024.
 */
fun Calendar.endOfMonth(): Calendar {
    val calendar = this.clone() as Calendar
    val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    calendar.set(Calendar.DAY_OF_MONTH, lastDay)
    return calendar
}

/**
 * Calendar.add clamps the day, so Jan 31 2024 becomes Feb 29 2024.
 */
fun Calendar.addMonth(): Calendar {
    val calendar = this.clone() as Calendar
    calendar.add(Calendar.MONTH, 1)
    return calendar
}

/**
 * Mar 31 2023 becomes Feb 28 2023, because the day is clamped to the shorter month.
 */
fun Calendar.subtractMonth(): Calendar {
    val calendar = this.clone() as Calendar
    calendar.add(Calendar.MONTH, -1)
    return calendar
}

// Get current timezone label
fun getCurrentTimeZoneLabel(): String {
    val timeZone = TimeZone.getDefault()
    // Chooses the daylight or standard short name depending on whether the current instant is in
    // daylight time, and the result is wrapped in parentheses.
    val inDst = timeZone.inDaylightTime(Date())

    return "(${timeZone.getDisplayName(inDst, TimeZone.SHORT)})"
}

// Dec 31 of next year, formatted
fun Calendar.endOfYearIso(): String {
    // Ignores the receiver and starts from the current time. MONTH is zero-based, so 11 is
    // December, and the time of day is left as it is.
    val endOfYear = Calendar.getInstance().apply {
        add(Calendar.YEAR, 1)
        set(Calendar.MONTH, 11)
        set(Calendar.DAY_OF_MONTH, 31)
    }

    // orEmpty turns a null result from formatCalendarIso into an empty string.
    return endOfYear.formatCalendarIso().orEmpty()
}

fun Calendar.startOfYearIso(): String {
    // Also ignores the receiver: it gives Jan 1 of the current year and keeps the current time of
    // day.
    val startOfYear = Calendar.getInstance().apply {
        set(Calendar.MONTH, 0)
        set(Calendar.DAY_OF_MONTH, 1)
    }

    return startOfYear.formatCalendarIso().orEmpty()
}

/**
 * Parse a weekday string to Calendar day constant.
 * Returns Calendar.SUNDAY (1) through Calendar.SATURDAY (7), or -1 if invalid.
 */
fun String.parseWeekday(): Int = when {
    // Matching ignores case, so "monday" works, but whitespace is not trimmed, so " MONDAY" gives
    // -1.
    equals("SUNDAY", ignoreCase = true) -> Calendar.SUNDAY
    equals("MONDAY", ignoreCase = true) -> Calendar.MONDAY
    equals("TUESDAY", ignoreCase = true) -> Calendar.TUESDAY
    equals("WEDNESDAY", ignoreCase = true) -> Calendar.WEDNESDAY
    equals("THURSDAY", ignoreCase = true) -> Calendar.THURSDAY
    equals("FRIDAY", ignoreCase = true) -> Calendar.FRIDAY
    equals("SATURDAY", ignoreCase = true) -> Calendar.SATURDAY
    else -> -1
}

/**
 * Steps one day at a time from the receiver's instant while it is before end, then adds the first
 * stepped value that is not before end. Start Jan 1 10:00 and end Jan 3 09:00 give Jan 1, Jan 2
 * and Jan 3 at 10:00, so the last entry can be later than end. If start is not before end, the
 * list holds only the start.
 */
fun Calendar.daysInRange(end: Calendar): List<Calendar> {
    val dates: MutableList<Date> = ArrayList()

    //Set start date
    val startCalendar = GregorianCalendar()
    // Copies only the instant, so the add calls below leave the receiver unchanged.
    startCalendar.time = this.time

    while (startCalendar.time.before(end.time)) {
        val result = startCalendar.time
        dates.add(result)
        startCalendar.add(Calendar.DATE, 1)
    }

    dates.add(startCalendar.time)

    //Converting List<Date> to List<Calendar>
    return dates.map { date ->
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar
    }.toList()
}

fun Calendar.formatDateRange(endDate: Calendar?): String = if (endDate == null || isSameDay(endDate)) {
    formatMonthDateDay()
} else {
    formatRange(this, endDate)
}

fun Calendar.formatDateRangeShort(endDate: Calendar?): String = if (endDate == null || isSameDay(endDate)) {
    formatMonthDay()
} else {
    formatRange(this, endDate)
}

/**
 * Within one month the start uses formatMonthDay and the end uses formatShortDate; across months
 * both ends use formatDayMonth.
 */
private fun formatRange(startTime: Calendar, endTime: Calendar): String = if (startTime.isSameMonth(endTime)) {
    "${startTime.formatMonthDay()}-${endTime.formatShortDate()}"
} else {
    "${startTime.formatDayMonth()}-${endTime.formatDayMonth()}"
}

/**
 * A null end and a same-day end give the same single-date text. The same-month case adds the end's
 * yearString.
 */
fun Calendar.formatDateSmart(endDate: Calendar?): String = if (endDate == null) {
    formatDate()
} else if (isSameDay(endDate)) {
    formatDate()
} else if (isSameMonth(endDate)) {
    "${formatMonthDay()}-${endDate.formatShortDate()}, ${endDate.yearString()}"
} else {
    "${formatDayMonth()}-${endDate.formatMonthDayYear()}"
}

fun Calendar.formatDateTimeRange(endDate: Calendar? = null): String = if (endDate == null) {
    val startDate = this.formatDateInZoneLong()

    "${formatMonthDayYear()} at $startDate ${getCurrentTimeZoneLabel()}"
} else if (isSameDay(endDate)) {
    val startDate = this.formatDateInZoneLong()

    "${formatMonthDayYear()} at $startDate-${endDate.formatDateInZoneLong()} ${getCurrentTimeZoneLabel()}"
} else if (isSameMonth(endDate)) {
    val startDate = this.formatDateInZoneLong()

    // Times are shown only when the start falls between tomorrow and seven days from now (see
    // within); otherwise only dates are shown.
    if (this.within(Calendar.getInstance(), 7)) {
        "${formatDayMonth()} at $startDate-${endDate.formatDayMonth()} at ${endDate.formatDateInZoneLong()} ${getCurrentTimeZoneLabel()}"
    } else {
        "${formatDayMonth()}-${endDate.formatShortDate()}, ${endDate.yearString()}"
    }
} else if (isSameYear(endDate)) {
    "${formatDayMonth()}-${endDate.formatDayMonth()}, ${this.yearString()}"
} else {
    "${formatMonthDayYear()}-${endDate.formatMonthDayYear()}"
}

/**
 * Does not check that the receiver is today; formatRelativeRange calls it only after isToday. The
 * zone label is appended to every branch.
 */
fun Calendar.formatTodayRange(endDate: Calendar? = null): String {
    val startDate = this.formatDateInZoneLong()

    return when {
        endDate == null -> "Today at $startDate"
        isSameDay(endDate) -> "Today from $startDate-${endDate.formatDateInZoneLong()}"
        // isTomorrow is measured against the real current date, not against the receiver.
        endDate.isTomorrow() -> "Today at $startDate-Tomorrow at ${endDate.formatDateInZoneLong()}"
        else -> "Today at $startDate-${endDate.formatMonthDayYear()} at ${endDate.formatDateInZoneLong()}"
    } + " ${getCurrentTimeZoneLabel()}"
}

fun Calendar.formatTomorrowRange(endDate: Calendar? = null): String {
    val startDate = this.formatDateInZoneLong()

    return when {
        endDate == null -> "Tomorrow at $startDate"
        isSameDay(endDate) -> "Tomorrow from $startDate-${endDate.formatDateInZoneLong()}"
        else -> "Tomorrow at $startDate-${endDate.formatMonthDayYear()} at ${endDate.formatDateInZoneLong()}"
    } + " ${getCurrentTimeZoneLabel()}"
}

/**
 * Today is checked before tomorrow, and every other start goes to formatDateTimeRange.
 */
fun Calendar.formatRelativeRange(endDate: Calendar?): String = when {
    this.isToday() -> formatTodayRange(endDate)
    this.isTomorrow() -> formatTomorrowRange(endDate)
    else -> formatDateTimeRange(endDate)
}

fun Calendar.formatDateInZoneLong(timezone: String? = null): String = try {
    DateFormats.longDateZoned(timezone).format(time)
} catch (_: Exception) {
    ""
}

/**
 * Changes the receiver. Adding to DAY_OF_MONTH rolls across months and years, and a negative count
 * moves backward.
 */
fun Calendar.addDays(days: Int): Calendar {
    this.add(Calendar.DAY_OF_MONTH, days)
    return this
}

fun Calendar.addHours(hours: Int): Calendar {
    this.add(Calendar.HOUR_OF_DAY, hours)
    return this
}

/**
 * monthOfYear is zero-based like Calendar.MONTH, and the time-of-day fields are left unchanged.
 */
fun Calendar.setDate(year: Int, monthOfYear: Int, dayOfMonth: Int): Calendar {
    this[Calendar.YEAR] = year
    this[Calendar.MONTH] = monthOfYear
    this[Calendar.DATE] = dayOfMonth

    return this
}

/**
 * Formats the date with an ordinal suffix after the day of month (e.g. "Jan 15th").
 *
 * @param suffixProvider Provides the ordinal suffixes
 * @return Formatted date string
 */
fun Calendar.formatDayWithSuffix(suffixProvider: ResourceStrings): String {
    val day = this.get(Calendar.DAY_OF_MONTH)

    // Days 11, 12 and 13 fall to the else branch: 21 gets title, while 12 gets hint.
    val suffix = when (day) {
        1, 21, 31 -> suffixProvider.title
        2, 22 -> suffixProvider.subtitle
        3, 23 -> suffixProvider.caption
        else -> suffixProvider.hint
    }

    // The quotes make SimpleDateFormat print the suffix as literal text after the day number.
    val pattern = "MMM d'$suffix'"

    return SimpleDateFormat(pattern, Locale.getDefault()).format(time)
}

/**
 * Get the end of next year.
 */
fun Calendar.endOfNextYear(): Calendar {
    // Moves a copy one year ahead and then to its last day (365 or 366), keeping the time of day:
    // any 2024 date becomes Dec 31 2025.
    val calendar = this.clone() as Calendar
    calendar.addYears(1)
    val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
    calendar.set(Calendar.DAY_OF_YEAR, lastDay)
    return calendar
}
