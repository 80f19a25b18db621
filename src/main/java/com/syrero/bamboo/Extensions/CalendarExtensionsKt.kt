/*
 * Extension helpers for java.util.Calendar and String that turn dates into display text, sortable
 * integer keys, day ranges and day-of-week constants. The text and key helpers all read their
 * patterns from the shared formatters in CalendarTransforms. The relative checks compare against
 * CalendarUtil.today(). Helpers built on apply change and return their receiver, while those that
 * clone first leave it unchanged.
 */
package com.syrero.bamboo.Extensions

import com.syrero.bamboodata.helpers.yearFormat

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Each text formatter below formats this.time with one shared CalendarTransforms pattern and
 * returns an empty string if formatting throws.
 */
fun Calendar.dayMonthDateFormat(): String {
    return try {
        CalendarTransforms.longWeekdayDateFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

fun Calendar.longMonthDayYearFormat(): String {
    return try {
        CalendarTransforms.longMonthDayYearFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

fun Calendar.dayOfTheWeekFormat(): String {
    return try {
        CalendarTransforms.dayOfTheWeekFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

fun Calendar.dayFormat(): String {
    return try {
        CalendarTransforms.dayFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

fun Calendar.monthDayFormat(): String {
    return try {
        CalendarTransforms.monthDayFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

fun Calendar.shortMonthDayFormat(): String {
    return try {
        CalendarTransforms.shortMonthDayFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

fun Calendar.shortMonthDayYearFormat(): String {
    return try {
        CalendarTransforms.shortMonthDayYearFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}

fun Calendar.monthFormat(): String {
    return try {
        CalendarTransforms.monthFormat.format(this.time)
    } catch (e: Exception) {
        ""
    }
}


/**
 * These three change the receiver itself and return it, so chained calls such as
 * addDays(1).addHours(2) all act on one instance.
 */
fun Calendar.addDays(days: Int) = apply { add(Calendar.DAY_OF_MONTH, days) }

fun Calendar.addYears(years: Int) = apply { add(Calendar.YEAR, years) }

fun Calendar.addHours(hours: Int) = apply { add(Calendar.HOUR_OF_DAY, hours) }

fun Calendar.beforeToday() = this.before(CalendarUtil.today())

fun Calendar.afterToday() = this.after(CalendarUtil.today())

/**
 * Works on a clone, so the receiver stays as it is; Calendar.add keeps the day within the new
 * month, so March 31 minus one month gives the last day of February.
 */
fun Calendar.previousMonth() = (this.clone() as Calendar).apply { add(Calendar.MONTH, -1) }

fun Calendar.nextMonth() = (this.clone() as Calendar).apply { add(Calendar.MONTH, 1) }

val Calendar.isInThePast get() = this.before(CalendarUtil.today())

val Calendar.isInTheFuture get() = this.after(CalendarUtil.today())

/**
 * Compares era, year and day of year only, so any time on today's date counts; it follows the same
 * rule as isSameDay.
 */
val Calendar.isToday get() = this.let { date ->
            val today = CalendarUtil.today()
            date.get(Calendar.ERA) == today.get(Calendar.ERA) &&
                    date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        }

/**
 * today() is cloned before addDays because addDays changes its receiver in place.
 */
val Calendar.isTomorrow get() = this.let { date ->
    val tomorrow = (CalendarUtil.today().clone() as Calendar).addDays(1)
    date.isSameDay(tomorrow)
}


fun Calendar.isSameDay(day: Calendar) =
        this.get(Calendar.ERA) == day.get(Calendar.ERA) &&
                this.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                this.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)

val Calendar.isCurrentMonth get() = this.let {
    val today = CalendarUtil.today()
    it.isSameMonth(today)
}

fun Calendar.isSameMonth(month: Calendar) =
        this.get(Calendar.ERA) == month.get(Calendar.ERA) &&
        this.get(Calendar.YEAR) == month.get(Calendar.YEAR) &&
        this.get(Calendar.MONTH) == month.get(Calendar.MONTH)

/**
 * Appends "1" to the yyyyMMdd text before parsing, e.g. 5 March 2024 gives "20240305" + "1" =
 * 202403051; returns 0 if formatting or parsing throws.
 */
fun Calendar.getDateKey(): Int {
    return try {
        (CalendarTransforms.dateKeyFormat.format(this.time) + "1").toInt()
    } catch (ex: Exception) {
        0
    }
}

/**
 * Same scheme with yyyyMM, e.g. March 2024 gives 2024031; returns 0 on failure.
 */
fun Calendar.getYearMonthKey(): Int {
    return try {
        (CalendarTransforms.yearMonthKeyFormat.format(this.time) + "1").toInt()
    } catch (ex: Exception) {
        0
    }
}

/**
 * Steps one day at a time from this while still before end, then adds the first date that is not
 * before end, which keeps this time of day; e.g. Jan 1 10:00 to Jan 3 09:00 gives Jan 1, Jan 2 and
 * Jan 3 at 10:00. If this is not before end, the list holds only this date.
 */
fun Calendar.till(end: Calendar): List<Calendar> {
    val dates: MutableList<Date> = ArrayList()
    val calendar: Calendar = GregorianCalendar()
    calendar.time = this.time

    while (calendar.time.before(end.time)) {
        val result: Date = calendar.time
        dates.add(result)
        calendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    val result: Date = calendar.time
    dates.add(result)
    // Each Date becomes a new Calendar from getInstance, and the list is sorted by time.
    return dates.map { date ->
        Calendar.getInstance().also {
            it.time = date
        }
    }.sorted()
}

/**
 * Clones and changes only the day, so the time of day stays the same.
 */
fun Calendar.startOfMonth(): Calendar =
        (this.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, 1)
        }

/**
 * getActualMaximum follows month length and leap years, e.g. February 2024 gives the 29th.
 */
fun Calendar.endOfMonth() =
        (this.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }

/**
 * Today and tomorrow show a weekday name from "EEEE"; any other date shows the short "MMM d" form.
 */
fun Calendar.smartDateString(): String {
    return when {
        this.isToday || this.isTomorrow -> {
            this.dayOfTheWeekFormat()
        }
        else -> {
            this.shortMonthDayFormat()
        }
    }
}

/**
 * The labels "Today" and "Tomorrow" are fixed English strings, and other days fall back to the
 * weekday name.
 */
fun Calendar.smartDayString(): String {
    return when {
        this.isToday -> {
            "Today"
        }

        this.isTomorrow -> {
            "Tomorrow"
        }
        else -> {
            this.dayOfTheWeekFormat()
        }
    }
}

/**
 * A null or same-day end gives one long date, a range within one month shares the month name (e.g.
 * "March 5-9" followed by the end's year), and any other range uses short forms with only the
 * end's year.
 */
fun Calendar.dateRangeString(endDate: Calendar?): String {
    return when {
        endDate == null -> {
            this.longMonthDayYearFormat()
        }

        this.isSameDay(endDate) -> {
            this.longMonthDayYearFormat()
        }
        
        this.isSameMonth(endDate) -> {
            "${this.monthDayFormat()}-${endDate.dayFormat()}, ${endDate.yearFormat()}"
        }
        else -> {
            "${this.shortMonthDayFormat()}-${endDate.shortMonthDayYearFormat()}"
        }
    }
}

/**
 * Matches with contains and ignoreCase in Monday-to-Sunday order, so "mondays" gives
 * Calendar.MONDAY and the first match wins; text with no day name gives -1.
 */
fun String.calendarDayOfWeek(): Int {
    return when {
        this.contains("MONDAY", true) -> {
            Calendar.MONDAY
        }
        this.contains("TUESDAY", true) -> {
            Calendar.TUESDAY
        }
        this.contains("WEDNESDAY", true) -> {
            Calendar.WEDNESDAY
        }
        this.contains("THURSDAY", true) -> {
            Calendar.THURSDAY
        }
        this.contains("FRIDAY", true) -> {
            Calendar.FRIDAY
        }
        this.contains("SATURDAY", true) -> {
            Calendar.SATURDAY
        }
        this.contains("SUNDAY", true) -> {
            Calendar.SUNDAY
        }
        else -> {
            -1
        }
    }
}
