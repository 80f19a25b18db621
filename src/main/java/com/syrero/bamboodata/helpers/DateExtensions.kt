/*
 * Converts between Calendar and strings with the shared DateFormatter patterns. Formatting gives
 * null on any error. On a failed parse, dateFormatCalendar keeps the current time, while the
 * date-time parsers return null.
 */
package com.syrero.bamboodata.helpers

import com.syrero.bamboodata.util.DateFormatter

import java.util.Calendar

fun Calendar.dateFormat(): String? {
    var result: String? = null
    try {
        result = DateFormatter.dateFormat.format(this.time)
    } catch (e: Exception) {
        result = null
    }

    return result
}

/**
 * Reads only the YEAR field and does not use DateFormatter.
 */
fun Calendar.yearFormat(): String {
    return this.get(Calendar.YEAR).toString()
}

fun Calendar.dateTimeFormat(): String? {
    var result: String? = null
    try {
        result = DateFormatter.dateTimeFormat.format(this.time)
    } catch (e: Exception) {
        result = null
    }

    return result
}

fun String.dateFormatCalendar(): Calendar {
    val calendar = Calendar.getInstance()

    try {
        // The result is never null, so a caller can't tell a failed parse from a parse of the
        // current moment.
        val date = DateFormatter.dateFormat.parse(this)
        calendar.setTime(date)
    }
    catch (e: Exception) {
        //unparsable strings keep the current time
    }

    return calendar;
}

fun String.dateTimeFormatCalendar(): Calendar? {
    val calendar = Calendar.getInstance()

    try {
        calendar.setTime(DateFormatter.dateTimeFormat.parse(this))
    }
    catch (e: Exception) {
        return null;
    }

    return calendar;
}

fun String.iosDateTimeFormatCalendar(): Calendar? {
    val calendar = Calendar.getInstance()

    try {
        // Parses with the same dateTimeFormat as dateTimeFormatCalendar.
        calendar.setTime(DateFormatter.dateTimeFormat.parse(this))
    }
    catch (e: Exception) {
        return null;
    }

    return calendar;
}
