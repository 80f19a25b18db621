/*
 * Extension functions on Calendar that compare dates by day, month or year, shift them by days,
 * hours or years, and render them as display text. The formatting helpers wrap DateFormats calls
 * and turn any exception into an empty string, so callers get blank text rather than a failure.
 * The describe functions first class the start as today, tomorrow or other against
 * CalendarClock.now(), then compare the end through isSameDay, isSameMonth and isSameYear. The add
 * functions change and return the receiver, while the plus functions work on a clone.
 */
package app.dates

import app.util.ResourceStrings
import com.syrero.android.helpers.DateFormats
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Compares with a fresh current time by era, year and day of year, so the time of day is ignored.
 */
fun Calendar.isToday(): Boolean {
    return isSameDay(CalendarClock.now())
}

fun Calendar.isTomorrow(): Boolean {
    // Calendar.add rolls over month and year ends, so the last day of a year moves to day 1 of the
    // next.
    val tomorrow = CalendarClock.now().addDays(1)
    return this[Calendar.ERA] == tomorrow[Calendar.ERA] &&
            this[Calendar.YEAR] == tomorrow[Calendar.YEAR] &&
            this[Calendar.DAY_OF_YEAR] == tomorrow[Calendar.DAY_OF_YEAR]
}

public fun Calendar.formatShortDate(): String {
    return try {
        DateFormats.shortDate().format(this.time)
    } catch (e: Exception) {
        ""
    }
}

public fun Calendar.formatLongDate(): String {
    return try {
        DateFormats.longDate().format(this.time)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Delegates to the Date extension on both instants, passing null as its second argument;
 * CalendarClock.overlaps tests the sign of the result.
 */
fun Calendar.daysBetween(date: Calendar) =
    this.time.daysBetweenOrNow(date.time, null)

/**
 * Month is zero-based as Calendar.MONTH expects, so 0 is January; the receiver is changed in place
 * and returned for chaining.
 */
public fun Calendar.setDate(
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
): Calendar {
    this[Calendar.YEAR] = year
    this[Calendar.MONTH] = monthOfYear
    this[Calendar.DAY_OF_MONTH] = dayOfMonth

    return this;
}

public fun Calendar.formatWeekday(): String {
    return try {
        DateFormats.weekday().format(this.time)
    } catch (e: Exception) {
        ""
    }

}

public fun Calendar.formatMonthDay(): String {
    return try {
        DateFormats.monthDay().format(this.time)
    } catch (e: Exception) {
        ""
    }
}

public fun Calendar.formatMonthYear(): String {
    return try {
        DateFormats.monthYear().format(this.time)
    } catch (e: Exception) {
        ""
    }
}

public fun Calendar.formatInZoneOrDefault(timezone: String? = null): String {
    return try {
        val formatter = DateFormats.zonedFormat(timezone)
        formatter.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

public fun Calendar.formatTimeOrDefault(timezone: String? = null): String {
    try {
        val simpleDateFormatter = DateFormats.zonedFormatLenient(timezone)

        return simpleDateFormatter.format(this.time)
    } catch (e: Exception) {
        return ""
    }
}

/**
 * Assumes the receiver falls today; the end picks the wording: none, same day, tomorrow, or
 * another day by month and day. The zone label comes from the device default zone, not from either
 * calendar.
 */
public fun Calendar.describeTodayOrDefault(endDate: Calendar? = null): String {
    val sb = StringBuilder()

    if (endDate == null) {
        sb.append("Today at ${this.formatTimeOrDefault()}")
    } else if (this.isSameDay(endDate)) {
        sb.append("Today from ${this.formatTimeOrDefault()}-${endDate.formatTimeOrDefault()}")
    } else if (endDate.isTomorrow()) {
        sb.append("Today at ${this.formatTimeOrDefault()}-Tomorrow at ${endDate.formatTimeOrDefault()}")
    } else {
        sb.append("Today at ${this.formatTimeOrDefault()}-${endDate.formatMonthDay()} at ${endDate.formatTimeOrDefault()}")
    }

    sb.append(" ${getTimezoneLabel()}")

    return sb.toString()
}

/**
 * Unlike the today variant there is no tomorrow-end case, so any end on another day gets the
 * month-and-day wording.
 */
public fun Calendar.describeTomorrowOrDefault(endDate: Calendar? = null): String {
    val sb = StringBuilder()

    if (endDate == null) {
        sb.append("Tomorrow at ${this.formatTimeOrDefault()}")
    } else if (this.isSameDay(endDate)) {
        sb.append("Tomorrow from ${this.formatTimeOrDefault()}-${endDate.formatTimeOrDefault()}")
    } else {
        sb.append("Tomorrow at ${this.formatTimeOrDefault()}-${endDate.formatMonthDay()} at ${endDate.formatTimeOrDefault()}")
    }

    sb.append(" ${getTimezoneLabel()}")

    return sb.toString()
}

public fun Calendar.formatDateInZoneOrDefault(timezone: String? = null): String {
    return try {
        val simpleDateFormatter = DateFormats.dateFormatInZone(timezone)

        simpleDateFormatter.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

public fun Calendar.formatDateInDefaultZone(): String =
    formatDateInZoneOrDefault()

/**
 * Works on a clone, so the receiver keeps its value; addDays below changes the receiver instead.
 */
public fun Calendar.plusDays(days: Int): Calendar =
    (this.clone() as Calendar).let { c -> c.addDays(days); c }

public fun Calendar.addDays(days: Int): Calendar =
    this.apply { this.add(Calendar.DAY_OF_MONTH, days) }

public fun Calendar.addHours(hours: Int): Calendar =
    this.apply { this.add(Calendar.HOUR_OF_DAY, hours) }

public fun Calendar.plusHours(hours: Int): Calendar =
    (this.clone() as Calendar).let { c -> c.addHours(hours); c }

public fun Calendar.addYears(years: Int): Calendar =
    this.apply { this.add(Calendar.YEAR, years) }

public fun Calendar.plusYears(years: Int): Calendar =
    (this.clone() as Calendar).let { c -> c.addYears(years); c }

/**
 * Checks run from the narrowest match outward: no end, same day, same month, same year, then
 * anything else. A same-month start on one of the seven days after today gets weekday-and-time
 * wording.
 */
public fun Calendar.describeRangeOrDefault(endDate: Calendar? = null): String {
    if (endDate == null) {
        return "${this.formatMonthDay()} at ${this.formatTimeOrDefault()} ${getTimezoneLabel()}"
    }

    if (this.isSameDay(endDate)) {
        return "${this.formatMonthDay()} at ${this.formatTimeOrDefault()}-${endDate.formatTimeOrDefault()} ${getTimezoneLabel()}"
    }

    if (this.isSameMonth(endDate)) {
        val today = Calendar.getInstance()

        return if (this.isWithinDays(today, 7)) {
            "${this.formatWeekday()} at ${this.formatTimeOrDefault()}-${endDate.formatWeekday()} at ${endDate.formatTimeOrDefault()} ${getTimezoneLabel()}"
        } else {
            "${this.formatWeekday()}-${endDate.formatDate()}, ${endDate.toYearString()}"
        }
    }

    if (this.isSameYear(endDate)) {
        return "${this.formatWeekday()}-${endDate.formatWeekday()}, ${this.toYearString()}"
    }

    return "${this.formatMonthDay()}-${endDate.formatMonthDay()}"
}

public fun Calendar.formatRange(endDate: Calendar? = null): String {
    if (endDate == null) {
        return this.formatShortDate()
    }

    if (this.isSameDay(endDate)) {
        return this.formatShortDate()
    }

    if (this.isSameMonth(endDate)) {
        return "${this.formatLongDate()}-${endDate.formatDate()}, ${endDate.toYearString()}"
    }

    return "${this.formatWeekday()}-${endDate.formatMonthDay()}"
}

public fun Calendar.describeDateRange(endDate: Calendar? = null): String {
    if (endDate == null) {
        if (this.isToday()) {
            return this.describeTodayOrDefault()
        } else if (this.isTomorrow()) {
            return this.describeTomorrowOrDefault()
        } else {
            return this.describeRangeOrDefault()
        }
    }

    return if (this.isToday()) {
        this.describeTodayOrDefault(endDate)
    } else if (this.isTomorrow()) {
        this.describeTomorrowOrDefault(endDate)
    } else {
        this.describeRangeOrDefault(endDate)
    }
}

public fun Calendar.formatDate(): String {
    return try {
        DateFormats.dateFormat().format(this.time)
    } catch (e: Exception) {
        ""
    }
}

public fun Calendar.formatMonthDaySuffix(suffixProvider: ResourceStrings): String {
    this[Calendar.DAY_OF_MONTH]
    var suffix = ""

    val simpleDateFormatter = SimpleDateFormat(
        "MMM d'${suffix}'",
        Locale.getDefault()
    )
    return simpleDateFormatter.format(this.time)
}

/**
 * Appends the digit 1 before parsing, so a formatted 123 becomes 1231; text that is not a number
 * or exceeds Int range falls back to 0.
 */
public fun Calendar.dateKey(): Int {
    try {
        var s = DateFormats.dateKeyFormat().format(this.time)
        return Integer.parseInt("${s}1")
    } catch (e: Exception) {
        return 0
    }
}

/**
 * Ignores the receiver and starts from now: one year ahead, set to December 31, keeping the
 * current time of day; a null from formatCalendar becomes an empty string.
 */
public fun Calendar.endOfYear(): String {
    val end = Calendar.getInstance()

    end.add(Calendar.YEAR, 1)
    end.set(Calendar.MONTH, Calendar.DECEMBER)
    end.set(Calendar.DAY_OF_MONTH, 31)

    return end.formatCalendar().orEmpty()
}

public fun Calendar.formatTimeOfDay(): String {
    // HOUR_OF_DAY is the 24-hour field, ranging 0 to 23.
    val hour = this[Calendar.HOUR_OF_DAY]
    val minute = this[Calendar.MINUTE]

    return DateFormats.formatTime(hour, minute)
}

/**
 * Daylight status is taken at the current instant, so the short name in parentheses switches
 * between its standard and daylight forms over the year.
 */
public fun getTimezoneLabel(): String {
    val currentTimeZone = TimeZone.getDefault()

    val inDaylightTime = currentTimeZone.inDaylightTime(Date())

    return "(${currentTimeZone.getDisplayName(inDaylightTime, TimeZone.SHORT)})"
}

public fun Calendar.startOfYear(): String {
    val start = Calendar.getInstance()

    start.set(Calendar.MONTH, Calendar.JANUARY)
    start.set(Calendar.DAY_OF_MONTH, 1)

    return start.formatCalendar().orEmpty()
}

/**
 * True from the day after startDate through the day that is the given number of days later; with 7
 * and a Monday start, Tuesday through the next Monday match, but the start day does not.
 */
public fun Calendar.isWithinDays(startDate: Calendar, days: Int): Boolean {
    val endDate = startDate.plusDays(days)

    return this.isAfterDay(startDate) && !this.isAfterDay(endDate)
}

/**
 * nextDay keeps the time of day, so the isSameDay check is what lets an earlier hour on the next
 * day count.
 */
public fun Calendar.isAfterDay(day: Calendar): Boolean {
    val nextDay = day.plusDays(1)

    return this.isSameDay(nextDay) || this.after(nextDay)
}

public fun Calendar.isTodayOrFuture(): Boolean {
    return this.isToday() || this.isAfterNow()
}

public fun Calendar.isAfterNow(): Boolean {
    return this.after(CalendarClock.now())
}

/**
 * Fields are read in each calendar's own time zone, so two calendars in different zones can
 * disagree for the same instant.
 */
public fun Calendar.isSameDay(day: Calendar): Boolean {
    return this[Calendar.ERA] == day[Calendar.ERA] &&
            this[Calendar.YEAR] == day[Calendar.YEAR] &&
            this[Calendar.DAY_OF_YEAR] == day[Calendar.DAY_OF_YEAR]
}

public fun Calendar.isSameMonth(month: Calendar): Boolean {
    return this[Calendar.ERA] == month[Calendar.ERA] &&
            this[Calendar.YEAR] == month[Calendar.YEAR] &&
            this[Calendar.MONTH] == month[Calendar.MONTH]
}

public fun Calendar.isSameYear(year: Calendar): Boolean {
    return this[Calendar.ERA] == year[Calendar.ERA] &&
            this[Calendar.YEAR] == year[Calendar.YEAR]
}
