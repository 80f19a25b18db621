/*
 * Date and Calendar extension helpers that turn instants into calendar differences, relative
 * labels, and formatted or parsed strings. All formatting and parsing go through formatWith and
 * parseWith, which turn any thrown exception into null, so most helpers return nullable values.
 * Zone arguments are ID strings; toCalendar treats a null or blank ID as the device default zone.
 * Relative labels take two steps: timeBeforeBetween fills a TimeBefore with minute, hour, day,
 * month and year differences, then formatDaysAgo or formatMinutesAgo picks the first matching
 * range in a fixed order, with wording from the Context's string resources.
 */
package app.util

import com.syrero.android.helpers.DateFormats
import android.content.Context
import com.syrero.bamboodata.R
import com.syrero.android.models.TimeBefore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * TimeUnit.convert truncates toward zero, so 90 seconds gives 1 minute and 59 minutes gives 0
 * hours; the sign is positive when other is later.
 */
private fun Date.minutesBetween(other: Date) = TimeUnit.MINUTES.convert(other.time - time, TimeUnit.MILLISECONDS).toInt()
private fun Date.hoursBetween(other: Date) = TimeUnit.HOURS.convert(other.time - time, TimeUnit.MILLISECONDS).toInt()

/**
 * Counts from today to the receiver, so tomorrow gives 1, yesterday gives -1 and any time today
 * gives 0, using day boundaries in the default zone.
 */
fun Date.daysFromNow() = Date().daysBetween(this, null)
fun Date.daysFrom(from: Date?, timezone: String?) = this.daysBetween(from ?: Date(), timezone)
/**
 * Both dates are first moved to midnight in the same zone, and the gap is rounded rather than
 * truncated so a 23- or 25-hour daylight-saving day still counts as one day: 23 h / 24 h = 0.958
 * rounds to 1.
 */
fun Date.daysBetween(date: Date, timezone: String?) = Math.round((date.startOfDay(timezone).time - this.startOfDay(timezone).time) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()


/**
 * Clears seconds and milliseconds in the default zone, so 10:42:37.512 becomes 10:42:00.000.
 */
fun Date.withMinutesFloored(): Date {
    val calendar = toCalendar()
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

fun Date.getHour(timezone: String?): Int? = formatWith(this, DateFormats.hourFormat(timezone))?.toInt()
fun Date.getNumericDatePart(timezone: String?): Int? = formatWith(this, DateFormats.numericDateFormat(timezone))?.toInt()
/**
 * Returns null when startDate is null; otherwise both dates are converted to default-zone
 * calendars and compared by the Calendar hour difference.
 */
fun Date.fractionalDaysBetween(startDate: Date?) = startDate?.let {
    toCalendar().hoursBetween(it.toCalendar())
}

/**
 * Whole years from the receiver to date, counting a year only once its month and day are reached:
 * receiver March 15, date March 14 twenty-four years later gives 24 - 1 = 23.
 */
fun Date.yearsBetween(date: Date): Int {
    val biggerCal = GregorianCalendar().apply { time = date }
    val smallerCal = GregorianCalendar().apply { time = this@yearsBetween }
    val years = biggerCal[Calendar.YEAR] - smallerCal[Calendar.YEAR]

    val smallerMonth: Int = smallerCal[Calendar.MONTH]
    val biggerMonth: Int = biggerCal[Calendar.MONTH]
    val smallerDay: Int = smallerCal[Calendar.DAY_OF_MONTH]
    val biggerDay: Int = biggerCal[Calendar.DAY_OF_MONTH]

    // the later date hasn't reached the month and day of the earlier date yet
    val isBeforeInYear = biggerMonth < smallerMonth || biggerMonth == smallerMonth && biggerDay < smallerDay
    return if (isBeforeInYear) years - 1 else years
}

/**
 * Computes the number of months between two dates. We use the day of month to determine how many months
 * later is later. We take the month + day of month from the earlier date and compare those to the
 * day of month from the later date. If the day of month of the later date is before the earlier date, we subtract one.
 */
fun Date.monthsBetween(date: Date): Int {
    val biggerCal = GregorianCalendar().apply { time = date }
    val smallerCal = GregorianCalendar().apply { time = this@monthsBetween }
    // Example: receiver January 31, date March 30 of the same year gives 2 raw months, and since
    // 30 < 31 the result is 1.
    val months = ((biggerCal[Calendar.YEAR] - smallerCal[Calendar.YEAR]) * 12) +
        biggerCal[Calendar.MONTH] -
        smallerCal[Calendar.MONTH]

    val checkDay = smallerCal[Calendar.DAY_OF_MONTH]

    val currentDay = biggerCal[Calendar.DAY_OF_MONTH]
    return if (currentDay < checkDay) months - 1 else months
}

fun Date.isSameDay(other: Date?, timezone: String?): Boolean =
    other?.let { this.toCalendar(timezone).isSameDay(it.toCalendar(timezone)) } ?: false

/**
 * ERA is compared as well so equal YEAR and DAY_OF_YEAR values in different eras do not match.
 */
fun Date.isToday(timezone: String? = null): Boolean {
    val cal1 = this.toCalendar(timezone)
    val cal2 = Date().toCalendar(timezone)
    return cal1[Calendar.ERA] == cal2[Calendar.ERA] && cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
}

fun Date.isThisYear(timezone: String? = null): Boolean {
    val cal1 = this.toCalendar(timezone)
    val cal2 = Date().toCalendar(timezone)
    return cal2[Calendar.YEAR] - cal1[Calendar.YEAR] == 0
}

/**
 * A null other always yields false; otherwise both sides are read as calendars in the same zone
 * before the next-day comparison.
 */
fun Date.isAfter(other: Date?, timezone: String?): Boolean =
    other?.let { this.toCalendar(timezone).isOnOrAfterNextDay(it.toCalendar(timezone)) } ?: false

fun String.parseDate(): Date? {
    return DateFormats.dateFormatLongMonthDayYear.parseWith(this)
}

fun Date.isSameMonth(other: Date?): Boolean {
    return other?.let {
        val calendar = toCalendar()
        val otherCal = other.toCalendar()
        calendar[Calendar.YEAR] == otherCal[Calendar.YEAR] &&
                calendar[Calendar.MONTH] == otherCal[Calendar.MONTH]
    } ?: false
}

/**
 * When endDate is null the end calendar keeps its initial value, the current time, so the span
 * runs from the receiver to now.
 */
fun Date.formatSpanUntil(endDate: Date?): String {
    val start = Calendar.getInstance()
    start.time = this
    val end = Calendar.getInstance()
    if (endDate != null) {
        end.time = endDate
    }
    return start.formatDateRange(end)
}

/**
 * Returns the receiver only when it is strictly later than both thresholds parsed with the default
 * ISO date format; a null receiver gives null.
 */
fun Calendar?.validCalendarDate(): Calendar? {
    return if (
        this == null ||
        !this.after("0000-00-00".parseCalendarDefault()) ||
        !this.after("0002-11-30".parseCalendarDefault())
    )
        null
    else this
}

fun String.parseCalendar(): Calendar? = parseCalendarWith(this, DateFormats.dateFormatUS)
fun String.parseCalendarAlt(): Calendar? = parseCalendarWith(this, DateFormats.dateFormatTime())
fun String.parseCalendarDefault(): Calendar? = parseCalendarWith(this, DateFormats.isoDateFormat())
fun String.parseCalendarIso(): Calendar? = parseCalendarWith(this, DateFormats.isoDateTimeFormat())
/**
 * Parses [date] with [format]; returns null when it can't be parsed.
 */
private fun parseCalendarWith(date: String, format: SimpleDateFormat): Calendar? {
    val parsedDate = format.parseWith(date)
    if (parsedDate != null) {
        val calendar = Calendar.getInstance()
        calendar.time = parsedDate
        return calendar
    }
    return null
}

private fun formatWith(date: Date, format: SimpleDateFormat): String? {
    return try {
        format.format(date)
    } catch (e: Exception) {
        null
    }
}

/**
 * Any exception from parse, including an unparseable string, is turned into null.
 */
private fun SimpleDateFormat.parseWith(string: String): Date? {
    return try {
        this.parse(string)
    } catch (e: Exception) {
        null
    }
}

/**
 * Every "Z" in the formatted text is replaced with "+00:00", so a UTC suffix written as Z comes
 * out as an explicit offset.
 */
fun Date.formatIso8601(timezone: String? = null): String? =
    formatWith(this, DateFormats.isoDateTimeFormat(timezone))?.replace("Z", "+00:00")

fun Date.formatTimeOfDay(timezone: String? = null): String? = formatWith(this, DateFormats.time12hFormat(timezone))
fun Date.formatDate(timezone: String?): String? = formatWith(this, DateFormats.dateTimeFormat(timezone))
fun Date.formatTime(timezone: String?): String? = formatWith(this, DateFormats.companyDateFormat(timezone))
fun Date.formatDayOfMonth(): String? = formatWith(this, DateFormats.shortDayOfMonthDateFormat)
fun Date.formatWeekday(): String? = formatWith(this, DateFormats.weekdayFormat)
fun Date.formatWeekdayShort(): String? = formatWith(this, DateFormats.shortWeekdayFormat)
fun Date.formatWeekdayAndDate(): String = "${formatWeekday()}, ${formatDayOfMonth()}"
fun Date.formatWeekdayShortAndDate(): String = "${formatWeekdayShort()}, ${formatDayOfMonth()}"
/**
 * Returns null when the day-month format fails; otherwise the accessibility wording of
 * relativeDayCount is wrapped in about_comma and combined with the date through date_with_count.
 */
fun Date.formatDateWithCount(context: Context): String? {
    val x = formatDayMonth()
    return x?.let { date ->
        val xSegment = context.getString(
            R.string.about_comma, relativeDayCount(context, true).first
        )
        context.getString(
            R.string.date_with_count,
            xSegment,
            date
        )
    }
}

/**
 * Branch order matters: any date today or earlier (dc below 1) gets the capitalized today label,
 * tomorrow gets its own label, and later dates show day-of-month within the current year or
 * day-month otherwise.
 */
fun Date.formatDayLabelShort(context: Context): String {
    val dc = daysFromNow()
    val dayOfMonth = formatDayOfMonth()
    val dayMonth = formatDayMonth()
    return when {
        dc < 1 -> context.getString(R.string.today).replaceFirstChar { it.uppercase() }
        dc == 1 -> context.getString(R.string.tomorrow_caps)
        isThisYear() -> dayOfMonth.toString()
        else -> dayMonth.toString()
    }
}

/**
 * Same branches as formatDayLabelShort, but today or earlier shows the time of day in the default
 * zone instead of a today label.
 */
fun Date.formatDayOrTimeLabel(context: Context): String {
    val dc = daysFromNow()
    val timeOfDay = formatTimeOfDay()
    val dayOfMonth = formatDayOfMonth()
    val dayMonth = formatDayMonth()
    return when {
        dc < 1 -> timeOfDay.toString()
        dc == 1 -> context.getString(R.string.tomorrow_caps)
        isThisYear() -> dayOfMonth.toString()
        else -> dayMonth.toString()
    }
}

fun Date.formatWeekdayMonthDate(timezone: String?) = formatWith(this,
    DateFormats.weekdayMonthDateFormat(timezone)
)
fun Calendar.formatCalendarIso() = formatWith(this.time, DateFormats.isoDateFormat())
fun Calendar.formatCalendar(timezone: String? = null) = formatWith(this.time,
    DateFormats.weekdayMonthDateFormat(timezone)
)
fun Calendar.formatCalendarDefault() = formatWith(
    this.time,
    DateFormats.dateFormatTime()
)
fun Calendar.yearString() = this[Calendar.YEAR].toString()
/**
 * Returns null when the day-month format fails; only a positive day count, a date after today,
 * gets the highlight color applied to the count segment.
 */
fun Date.buildSpannedDayLabel(context: Context): CharSequence? {

    val x = formatDayMonth()
    return x?.let { date ->

        val xSegment = context.getString(
            R.string.about_comma, date)
        val daysCount = relativeDayCount(context, false)

        val recordSegment = context.getString(
            R.string.requested_days_count, daysCount.first)

        // join both segments, then color the count for days in the future
        val s = "$xSegment $recordSegment"

        if (daysCount.second > 0) {
            val spanned = s.applyFontSegments(
                context, recordSegment, date)
            spanned.colorSegments(context.getColor(R.color.highlight), recordSegment)
        }
        else
            s.applyFontSegments(
                context, recordSegment, date)
    }
}

fun Date.formatFullDate(timezone: String?): String? = formatWith(this, DateFormats.isoDateFormat(timezone))
fun String.parseDateWithZone(timezone: String? = null): Date? = DateFormats.isoDateFormat(timezone).parseWith(this)
fun Date.formatDateOnly(): String? = formatWith(this, DateFormats.shortDateFormat)
fun String.parseIsoDate(): Date? = DateFormats.isoDateTimeFormat().parseWith(this)
fun Date.formatDayMonth(): String? = formatWith(this, DateFormats.longDateFormat)
fun Date.formatMonthYear(): String? = formatWith(this, DateFormats.longMonthYear)
fun Date.formatMonth(): String? = formatWith(this, DateFormats.monthDateFormat)

/**
 * TimeZone.getTimeZone falls back to GMT for an unrecognized ID, while a null or blank ID keeps
 * the default zone.
 */
fun Date.toCalendar(timezone: String? = null): Calendar {
    val timeZone = if (timezone != null && !timezone.isBlank()) TimeZone.getTimeZone(timezone) else null
    val calendar = if (timeZone == null) GregorianCalendar() else GregorianCalendar(timeZone)
    calendar.time = this
    return calendar
}

fun Date.toTimeBefore() =
    timeBeforeBetween(Date())
/**
 * Each field is computed on its own, so they need not agree: from 23:00 one day to 01:00 the next
 * gives 120 minutes, 2 hours and 1 day because days follow midnight boundaries.
 */
fun Date.timeBeforeBetween(date: Date): TimeBefore {
    return TimeBefore(
        this.minutesBetween(date),
        this.hoursBetween(date),
        this.daysBetween(date, null),
        this.monthsBetween(date),
        this.yearsBetween(date)
    )
}

fun Date.toIsoDate(): String? = toCalendar().formatShortDate()

fun Date.formatRelativeDate(context: Context): String {
    val dateFormat = if (this.isThisYear()) this.formatDayOfMonth() else this.formatDayMonth()
    return context.getString(
        R.string.tips_to_group_date_view,
        this.formatTimeBefore(context),
        dateFormat
    )
}

fun Date.formatTimeBefore(context: Context): String {
    return formatDaysAgo(this.toTimeBefore(), context)
}

/**
 * The first matching range wins; a date later than now gives negative days and lands in the today
 * branch.
 */
private fun formatDaysAgo(timeBefore: TimeBefore, context: Context): String {
    return when {
        timeBefore.days < 1 -> context.getString(R.string.today)
        timeBefore.days == 1 -> context.getString(R.string.yesterday)
        timeBefore.days in 2..6 -> "${context.getString(
            R.string.timeBefore_days_count,
            timeBefore.days
        )} ago"
        timeBefore.days in 7..13 -> "1 ${context.getString(R.string.week_caps)} ago"
        // Weeks cover 14 to 27 days and also any larger day count while fewer than one whole
        // calendar month has passed: 30 days with months 0 gives 30 / 7 = 4 weeks.
        timeBefore.days in 14..27 || timeBefore.months < 1 -> "${context.getString(
            R.string.timeBefore_weeks_count,
            timeBefore.days / 7
        )} ago"
        // This is reached only once a whole month has passed, when months take over from weeks.
        timeBefore.months == 1 -> "1 ${context.getString(R.string.month_count)} ago"
        timeBefore.months in 2..11 -> " ${context.getString(
            R.string.timeBefore_months_count,
            timeBefore.months
        )} ago"
        timeBefore.years == 1 -> "1 ${context.getString(R.string.one_year_caps)}"
        else -> context.getString(R.string.timeBefore_years_count, timeBefore.years)
    }
}

fun Date.formatMinutesBefore(context: Context) =
    formatMinutesAgo(this.toTimeBefore(), context)

/**
 * Checked from finest to coarsest unit: 90 minutes skips the minute branches and reaches hours ==
 * 1, while 26 hours across one midnight has days 1 and shows yesterday before falling through to
 * the day-based labels.
 */
private fun formatMinutesAgo(timeBefore: TimeBefore, context: Context): String {
    return when {
        timeBefore.minutes < 1 -> context.getString(R.string.moments_ago)
        timeBefore.minutes == 1 -> context.getString(R.string.minutes_X_count, timeBefore.minutes)
        timeBefore.minutes < 60 -> context.getString(R.string.x_minutes_ago, timeBefore.minutes)
        timeBefore.hours == 1 -> context.getString(R.string.x_hour_ago, timeBefore.hours)
        timeBefore.hours < 24 -> context.getString(R.string.hours_X_ago, timeBefore.hours)
        timeBefore.days == 1 -> context.getString(R.string.yesterday)
        else -> formatDaysAgo(
            timeBefore,
            context
        )
    }
}

fun Date.formatRelativeTime(context: Context): String {
    val dateFormat = if (this.isThisYear()) this.formatDayOfMonth() else this.formatDayMonth()
    return context.getString(R.string.s_tomorrow, this.formatTimeBeforeWithCount(context), dateFormat)
}

/**
 * Only dates more than one day ahead use the days_count wording; tomorrow, today and past dates
 * fall back to the elapsed-time label.
 */
fun Date.formatTimeBeforeWithCount(context: Context): String {
    val timeBefore = this.formatTimeBefore(context)
    return if (this.daysFromNow() > 1) context.getString(R.string.days_count, this.daysFromNow().toString()) else timeBefore
}

/**
 * A null referenceDate makes isAfter false, so the weekday-month-date part is added in that case
 * too.
 */
fun Date.formatTimeOrRelative(context: Context, referenceDate: Date?, timezone: String?): String? {
    val s = formatTimeOfDay(timezone)
    return if (!this.isAfter(referenceDate, timezone))
        context.getString(R.string.s_until_s, s, formatWeekdayMonthDate(timezone))
    else
        s
}

/**
 * The pair carries the label and the signed day count; past dates show the absolute count, so
 * three days ago formats with 3 while the second value stays -3.
 */
fun Date.relativeDayCount(context: Context, isForAccessibility: Boolean = false): Pair<String, Int> {
    val dc = this.daysFromNow()
    return when {
        dc < 0 -> if (isForAccessibility) context.getString(R.string.days_ago, -dc) else context.getString(R.string.timeBefore_days_count, -dc)
        dc == 0 -> context.getString(R.string.today_count)
        dc == 1 -> context.getString(R.string.tomorrow_caps)
        else -> context.getString(R.string.in_days_count, dc)
    }.let { Pair(it, dc) }
}

/**
 * Returns an empty string when formatting fails, so callers never see null.
 */
fun Date.notesDay(): String {
    val dateFormat = if (this.isThisYear()) this.formatDayOfMonth() else this.formatDayMonth()
    return dateFormat ?: ""
}

fun Date.notesTime(): String = notesDay() + " at " + formatTimeOfDay()

/**
 * Midnight is set in the given zone, and daysBetween relies on both dates being moved this way
 * with the same zone.
 */
fun Date.startOfDay(timezone: String?): Date {
    val cal = this.toCalendar(timezone)
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.time
}
