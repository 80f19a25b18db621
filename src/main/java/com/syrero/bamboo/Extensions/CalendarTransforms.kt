/*
 * Holds the shared SimpleDateFormat instances that the Calendar extensions use for display text
 * and integer keys. Each is created once, with the default locale, when the object is first used.
 */
package com.syrero.bamboo.Extensions

import java.text.SimpleDateFormat

object CalendarTransforms {
    val dayFormat: SimpleDateFormat = SimpleDateFormat("d")

    val monthDayFormat: SimpleDateFormat = SimpleDateFormat("MMMM d")

    val shortMonthDayFormat: SimpleDateFormat = SimpleDateFormat("MMM d")

    val shortMonthDayYearFormat: SimpleDateFormat = SimpleDateFormat("MMM d, yyyy")

    val longMonthDayYearFormat: SimpleDateFormat = SimpleDateFormat("MMMM d, yyyy")

    val monthFormat: SimpleDateFormat = SimpleDateFormat("MMMM")

    val dayOfTheWeekFormat: SimpleDateFormat = SimpleDateFormat("EEEE")

    val longWeekdayDateFormat: SimpleDateFormat = SimpleDateFormat("EEEE, MMM d")

    val yearFormat: SimpleDateFormat = SimpleDateFormat("yyyy")

    /**
     * The key patterns have no separators, so the digits parse straight to Int in getDateKey and
     * getYearMonthKey.
     */
    val dateKeyFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")

    val yearMonthKeyFormat: SimpleDateFormat = SimpleDateFormat("yyyyMM")
}
