/*
 * Converts dates to and from text through the DateFormats formatter factories, and private
 * wrappers turn any format or parse exception into null. It also measures the distance between two
 * dates as truncated minutes and hours, midnight-aligned days, and whole calendar months and
 * years. It packs these into TimeBefore, and the private text helpers map that to localized "time
 * ago" strings. The zone-aware helpers build a GregorianCalendar in a named zone, or in the
 * default zone when the name is null or blank, and startOfDay and daysBetween build on that.
 * Composable getters turn the signed day count into due-date labels.
 */
package app.dates

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.android.helpers.DateFormats
import com.syrero.android.models.TimeBefore
import resources.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Any exception from formatting becomes null, so every formatter-based helper below returns
 * String? instead of throwing.
 */
private fun SimpleDateFormat.formatDate(date: Date): String? {
    return try {
        return format(date)
    } catch (exception: Exception) {
        null
    }
}

/**
 * A parse failure of any kind yields null rather than reaching callers.
 */
private fun SimpleDateFormat.parseDate(string: String): Date? {
    return try {
        parse(string)
    } catch (exception: Exception) {
        null
    }
}

/**
 * The Calendar comes from Calendar.getInstance, so it carries the default zone and locale whatever
 * zone the formatter used.
 */
private fun SimpleDateFormat.parseCalendar(string: String): Calendar? {
    val date = parseDate(string)
    return if (date != null) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar
    } else null
}

fun Date.toShortDateString(): String? {
    return DateFormats.weekdayFormat().formatDate(this)
}

fun Date.toLongDateString(): String? {
    return DateFormats.dateTimeWithAtFormat().formatDate(this)
}

fun Date.toApiDateString(): String? {
    return DateFormats.monthDayYearFormat().formatDate(this)
}

fun Date.toApiDateTimeString(): String? {
    return DateFormats.monthDayFormat().formatDate(this)
}

/**
 * Measures from this date to now, so past dates give positive counts and future dates give
 * negative ones.
 */
fun Date.toTimeBefore(): TimeBefore {
    return this.timeBetween(Date())
}

/**
 * Minutes and hours truncate the raw millisecond gap, days counts midnights crossed in the default
 * zone, and months and years count whole calendar periods; all are positive when the argument is
 * later than the receiver.
 */
fun Date.timeBetween(date: Date): TimeBefore {
    val minutes = minutesBetween(date)
    val hours = hoursBetween(date)
    val days = daysBetween(date, null)
    val months = fullMonthsBetween(date)
    val years = fullYearsBetween(date)
    return TimeBefore(minutes, hours, days, months, years)
}

private fun TimeBefore.daysAgoText(context: Context): String {
    // Weeks are days / 7, so 14..27 days shows 2 or 3, and later days short of a full month show
    // weeks too. Otherwise the full-month count decides, then the full-year count.
    return when {
        // Negative day counts, which come from future dates, also land here.
        days < 1 -> context.getString(R.string.hr_app_time_ago_under_a_day)
        days == 1 -> context.getString(R.string.hr_app_time_ago_yesterday)
        days in 2..6 -> context.getString(R.string.hr_app_ago, days)+" ago"
        days in 7..13 -> "1 "+
            context.getString(R.string.hr_app_time_ago_week)+ " ago"
        days in 14..27 || months < 1 -> context.getString(R.string.hr_app_time_ago_weeks, days / 7)+" ago"
        months == 1 -> "1 "+  context.getString(R.string.hr_app_time_ago_month)+ " ago"
        months in 2..11 -> " "+context.getString(R.string.hr_app_time_ago_months, months)+ " ago"
        years == 1 -> "1 "+context.getString(R.string.hr_app_time_ago_year)
        else -> context.getString(R.string.hr_app_time_ago_years, years)
    }
}

private fun TimeBefore.timeAgoText(context: Context): String {
    // Finer units are checked first. For example, 90 minutes skips the minute branches and hits
    // hours == 1. Past 24 hours the calendar day count decides, so Mon 23:00 to Wed 05:00 is 30
    // hours but days == 2, which goes to daysAgoText. Future dates give negative minutes and take
    // the first branch.
    return when {
        minutes < 1 -> context.getString(R.string.hr_app_time_ago_under_a_minute)
        minutes == 1 -> context.getString(R.string.hr_app_time_ago_minute, minutes)
        minutes < 60 -> context.getString(R.string.hr_app_time_ago_minutes, minutes)
        hours == 1 -> context.getString(R.string.hr_app_time_ago_hour, hours)
        hours < 24 -> context.getString(R.string.hr_app_time_ago_hours, hours)
        days == 1 -> context.getString(R.string.hr_app_time_ago_yesterday)
        else -> daysAgoText(context)
    }
}

fun Date.toTimeAgoString(context: Context): String {
    return this.toTimeBefore().timeAgoText(context)
}

fun Date.toCalendar(timezone: String?): Calendar {
    // A null or blank zone ID falls back to the default zone, and TimeZone.getTimeZone maps an
    // unrecognised ID to GMT.
    val timeZone = if (!timezone.isNullOrBlank()) TimeZone.getTimeZone(timezone) else null
    val calendar = if (timeZone == null) GregorianCalendar() else GregorianCalendar(timeZone)
    calendar.time = this
    return calendar
}

/**
 * Returns the instant of midnight on this date's calendar day in the given zone, so the same Date
 * can yield different results per zone.
 */
fun Date.startOfDay(timezone: String?): Date {
    val calendar: Calendar = toCalendar(timezone)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

fun Calendar.toYearString(): String {
    return this.get(Calendar.YEAR).toString()
}

val Date.formatAccDueDate: String?
    @Composable
    get() {
        // Null when the date can't be formatted. Otherwise the long days-away label goes into the
        // days-away string, which is placed with the formatted date into the due-date template.
        this.toApiDateString()?.let {
            val daysAgoText = daysAwayLabel(true).first
            return stringResource(
                R.string.hr_app_age_assessment_due_date,
                stringResource(R.string.hr_app_due_date_days_away, daysAgoText),
                it
            )
        }
        return null
    }

// Writes a UTC offset as "+00:00" instead of "Z"
fun Date.toIso8601String(timezone: String? = null): String? {
    return DateFormats.iso8601Format(timezone).formatDate(this)?.replace("Z","+00:00")
}

fun String.parseDefaultDate(): Date? {
    return DateFormats.isoDateTimeFormat().parseDate(this)
}

fun String.parseDefaultCalendar(): Calendar? {
    return DateFormats.isoDateTimeFormat().parseCalendar(this)
}

/**
 * Writes the same isoDateFormat text that parseCalendarDefaultFormat reads.
 */
fun Calendar.formatCalendar(): String? {
    return DateFormats.isoDateFormat().formatDate(this.time)
}

/**
 * parseWithTimezone reads this back to the same instant only when given the same zone.
 */
fun Date.formatWithTimezone(timezone: String?): String? {
    return DateFormats.zonedDateFormat(timezone).formatDate(this)
}

fun String.parseWithTimezone(timezone: String? = null): Date? {
    return DateFormats.zonedDateFormat(timezone).parseDate(this)
}

fun String.parseCalendarDefaultFormat() = DateFormats.isoDateFormat().parseCalendar(this)

fun Calendar.formatCalendarDefaultFormat(): String? {
    return DateFormats.dateTimeFormat().formatDate(this.time)
}

/**
 * Reads the dateTimeFormat text that formatCalendarDefaultFormat writes.
 */
fun String.parseCalendarLegacy() = DateFormats.dateTimeFormat().parseCalendar(this)

@Composable
fun Date.daysAwayLabel(isLong: Boolean = false): Pair<String, Int> {
    val days = this.daysFromToday()
    val dateStr = when {
        days < 0 -> {
            if (isLong) stringResource(R.string.hr_app_days_ago, -days)
            else stringResource(R.string.hr_app_ago, -days)
        }
        days == 0 -> stringResource(R.string.hr_app_dateconverter_today)
        days == 1 -> stringResource(R.string.hr_app_dateconverter_tomorrow)
        else -> stringResource(R.string.hr_app_in_x_days, days)
    }
    return dateStr to days
}

// Treats placeholder dates up to 0002-11-30 as missing
val Calendar?.validCalendarOrNull : Calendar?
    get() {
        // Both bounds are parsed on every read, and a calendar must be strictly after each of
        // them; a null receiver stays null.
        return this?.takeIf { it.after("0000-00-00".parseCalendarDefaultFormat()) &&
            it.after("0002-11-30".parseCalendarDefaultFormat()) }
    }

fun Date.toHourOfDay(timezone: String?): Int? {
    // Formats the hour field in the given zone and parses that text as an Int; null when
    // formatting fails.
    return DateFormats.hourFormat(timezone).formatDate(this)?.toInt()
}

/**
 * Compares this date's year with the current year, both read in the same zone.
 */
fun Date.isSameYear(timezone: String? = null) : Boolean {
    val calendar: Calendar = this.toCalendar(timezone)
    val currentYear: Int = Date().toCalendar(timezone).get(Calendar.YEAR)
    val difference = currentYear - calendar.get(Calendar.YEAR)
    return difference == 0
}

fun String.parseApiDate(): Date? {
    return DateFormats.longDateFormat().parseDate(this)
}

fun Date.toMinuteOfHour(timezone: String?): Int? {
    return DateFormats.minuteFormat(timezone).formatDate(this)?.toInt()
}

/**
 * Counts from today to this date in the default zone, so tomorrow gives 1 and yesterday gives -1.
 */
fun Date.daysFromToday(): Int {
    return Date().daysBetween(this, null)
}

/**
 * A null other date is replaced by now.
 */
fun Date.daysBetweenOrNow(otherDate: Date?, timezone: String?): Int {
    return daysBetween(otherDate ?: Date(), timezone)
}

fun Date.daysBetween(date: Date, timezone: String?): Int {
    val start = startOfDay(timezone).time
    val end = date.startOfDay(timezone).time
    // Rounding absorbs days that aren't 24 hours long: a 23-hour gap across a clock change is
    // 0.958 days and rounds to 1.
    return Math.round((end - start).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
}

private fun Date.hoursBetween(otherDate: Date): Int {
    // TimeUnit.convert truncates toward zero, so 119 minutes gives 1 hour; the Long result is
    // narrowed to Int.
    return TimeUnit.HOURS.convert(otherDate.time - this.time, TimeUnit.MILLISECONDS).toInt()
}

private fun Date.minutesBetween(otherDate: Date): Int {
    return TimeUnit.MINUTES.convert(otherDate.time - this.time, TimeUnit.MILLISECONDS).toInt()
}

/**
 * Counts whole calendar months in the default zone, ignoring time of day. Jan 31 to Feb 28 is 1
 * raw month, but 28 is below 31, so the result is 0; Jan 15 to Mar 15 gives 2.
 */
fun Date.fullMonthsBetween(date: Date): Int {
    val calendar1 = GregorianCalendar()
    calendar1.time = this
    val calendar2 = GregorianCalendar()
    calendar2.time = date
    val months = 12 * (calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)) +
        (calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH))
    val lastDayOfFirstMonth = calendar1.get(Calendar.DAY_OF_MONTH)
    val dayOfSecondMonth = calendar2.get(Calendar.DAY_OF_MONTH)
    return when {
        dayOfSecondMonth < lastDayOfFirstMonth -> months - 1
        else -> months
    }
}

/**
 * Counts whole years, subtracting one when the end date falls earlier in its year by month, then
 * by day: 2020-06-10 to 2023-06-09 gives 3 - 1 = 2.
 */
fun Date.fullYearsBetween(date: Date): Int {
    val calendar1 = GregorianCalendar()
    calendar1.time = this
    val calendar2 = GregorianCalendar()
    calendar2.time = date

    var years: Int = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)
    val m1: Int = calendar1.get(Calendar.MONTH)
    val m2: Int = calendar2.get(Calendar.MONTH)
    val d1: Int = calendar1.get(Calendar.DAY_OF_MONTH)
    val d2: Int = calendar2.get(Calendar.DAY_OF_MONTH)
    if (m2 < m1 || m2 == m1 && d2 < d1) --years

    return years
}
