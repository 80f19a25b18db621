/*
 * Extension helpers turn a TimeOffUnit into display labels, short or long and optionally singular,
 * and convert a TimeOffEstimate balance between hours and days, using the store's defaultHours as
 * the hours-per-day factor.
 */
package com.syrero.bamboo.Extensions.Models

import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffUnit

fun TimeOffUnit.shortName(): String {
    return when (this) {
        TimeOffUnit.HOURS -> "hrs"
        TimeOffUnit.DAYS -> "days"
        else -> ""
    }
}

fun TimeOffUnit.longName(): String {
    return when (this) {
        TimeOffUnit.HOURS -> "hours"
        TimeOffUnit.DAYS -> "days"
        else -> ""
    }
}

fun TimeOffUnit.shortName(isPlural: Boolean): String {
    return when (this) {
        TimeOffUnit.HOURS -> "hrs"
        // Only the plural flag adds the trailing s for days, while the short hour label stays
        // "hrs" whatever the flag.
        TimeOffUnit.DAYS -> "day${if (isPlural) "s" else ""}"
        else -> ""
    }
}

fun TimeOffUnit.longName(isPlural: Boolean): String {
    return when (this) {
        TimeOffUnit.HOURS -> "hour${if (isPlural) "s" else ""}"
        TimeOffUnit.DAYS -> "day${if (isPlural) "s" else ""}"
        else -> ""
    }
}

/**
 * Throws if unit is null; with defaultHours 8, a balance of 2.5 DAYS gives 20 hours.
 */
fun TimeOffEstimate.balanceAsHours(): Float {
    return when (unit!!) {
        TimeOffUnit.HOURS -> balance
        TimeOffUnit.DAYS -> balance * TimeOffController.store.defaultHours
    }
}

/**
 * Divides by defaultHours, so 12 HOURS with defaultHours 8 gives 1.5 days.
 */
fun TimeOffEstimate.balanceAsDays(): Float {
    return when (unit!!) {
        TimeOffUnit.HOURS -> balance / TimeOffController.store.defaultHours
        TimeOffUnit.DAYS -> balance
    }
}
