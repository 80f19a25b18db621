/*
 * Provides display helpers for time-off models: past, future and today checks, short and long
 * date-range labels, icon choice by type name, summed amounts and an amount-with-unit label. Many
 * helpers use non-null assertions. A request with a null start or end, an estimate with a null
 * timeOffTypeName, or an amount with a null unit throws NullPointerException instead of falling
 * back.
 */
package com.syrero.bamboo.Extensions

import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffAmount
import com.syrero.bamboodata.models.TimeOffDates
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.TimeOffType

/**
 * These checks look only at the end date, so a request that started yesterday and ends tomorrow
 * counts as in the future.
 */
val TimeOffRequest.isInThePast : Boolean get() { return this.end!!.isInThePast }
val TimeOffRequest.isInTheFuture : Boolean get() { return this.end!!.isInTheFuture }
val TimeOffRequest.isToday : Boolean get() { return this.end!!.isToday }

/**
 * Same-day requests show one date. Same-month requests show the end as dayFormat alone. Anything
 * else shows both ends with shortMonthDayFormat, joined by an en dash.
 */
fun TimeOffRequest.rangeString() : String {
    return when {
        start!!.isSameDay(end!!) -> start!!.shortMonthDayFormat()
        start!!.isSameMonth(end!!) -> "${start!!.shortMonthDayFormat()}–${end!!.dayFormat()}"
        else -> "${start!!.shortMonthDayFormat()}–${end!!.shortMonthDayFormat()}"
    }
}

/**
 * Follows the same three cases as rangeString, using monthDayFormat for the longer label.
 */
fun TimeOffRequest.rangeLongString() : String {
    return when {
        start!!.isSameDay(end!!) -> start!!.monthDayFormat()
        start!!.isSameMonth(end!!) -> "${start!!.monthDayFormat()}–${end!!.dayFormat()}"
        else -> "${start!!.monthDayFormat()}–${end!!.monthDayFormat()}"
    }
}

fun TimeOffRequest.range() : DateRange { return DateRange(start!!, end!!) }

/**
 * Matching ignores case and the first matching substring wins, so "Family Illness" hits "ill"
 * before "family" and gets the sick icon.
 */
fun TimeOffType.icon() : Int {
    return when {
        name.contains("vacation", true) -> R.drawable.vacation
        name.contains("vaycay", true) -> R.drawable.vacation
        name.contains("sick", true) -> R.drawable.sick
        name.contains("ill", true) -> R.drawable.sick
        name.contains("personal", true) -> R.drawable.personal_pto
        name.contains("pto", true) -> R.drawable.personal_pto
        name.contains("holiday", true) -> R.drawable.vacation
        name.contains("birthday", true) -> R.drawable.birthday
        name.contains("family", true) -> R.drawable.parental
        name.contains("parental", true) -> R.drawable.parental
        name.contains("paternal", true) -> R.drawable.parental
        name.contains("maternal", true) -> R.drawable.parental
        else -> R.drawable.time_off_default
    }
}

/**
 * Uses the same keyword order as TimeOffType.icon, applied to timeOffTypeName, so a change to one
 * table has to be made to both to keep icons consistent.
 */
fun TimeOffEstimate.icon() : Int {
    return when {
        timeOffTypeName!!.contains("vacation", true) -> R.drawable.vacation
        timeOffTypeName!!.contains("vaycay", true) -> R.drawable.vacation
        timeOffTypeName!!.contains("sick", true) -> R.drawable.sick
        timeOffTypeName!!.contains("ill", true) -> R.drawable.sick
        timeOffTypeName!!.contains("personal", true) -> R.drawable.personal_pto
        timeOffTypeName!!.contains("pto", true) -> R.drawable.personal_pto
        timeOffTypeName!!.contains("holiday", true) -> R.drawable.vacation
        timeOffTypeName!!.contains("birthday", true) -> R.drawable.birthday
        timeOffTypeName!!.contains("family", true) -> R.drawable.parental
        timeOffTypeName!!.contains("parental", true) -> R.drawable.parental
        timeOffTypeName!!.contains("paternal", true) -> R.drawable.parental
        timeOffTypeName!!.contains("maternal", true) -> R.drawable.parental
        else -> R.drawable.time_off_default
    }
}

fun TimeOffDates.totalAmount() : Double {
    // An empty dates list sums to 0.0.
    return dates.map{ it.amount.toDouble() }.sum()
}

fun TimeOffAmount.displayString() : String {
    // The flag passed to longName is true only when the absolute amount exceeds 1. For example,
    // 1.5 or -2 give true, while 1, 0.5 or 0 give false.
    return "${amount.formattedNumber()} ${unit!!.longName(amount.abs() > 1 && amount != 0f)}"
}
