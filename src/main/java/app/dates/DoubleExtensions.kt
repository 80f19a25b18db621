/*
 * Numeric helpers for Double: magnitude, whole and plural checks, locale formatting, percentages,
 * and splitting fractional hours into "Xh YYm" labels.
 */
package app.dates

import java.text.NumberFormat
import kotlin.math.roundToInt

fun Double.abs(): Double {
    return kotlin.math.abs(this)
}

fun Double.isWhole(): Boolean {
    return (this.rem(1) == 0.0)
}

fun Double.isPlural(): Boolean {
    // True for 0.5, -0.4 and 1.5; false for exactly 1.0 or -1.0.
    return this.abs() > 1 || this.toInt() == 0
}

fun Double.formatNumber(): String {
    return NumberFormat.getInstance().format(this)
}

fun Double.toTrimmedString(): String {
    val long = toLong()
    // Any fractional part keeps Double.toString, while whole values drop the ".0", so 3.0 gives
    // "3".
    return if (this > long || this < long) this.toString() else long.toString()
}

fun Double?.percentOf(value: Double?): Int {
    // A null or zero numerator gives 0 before the denominator is checked, and a null or zero
    // denominator then gives 100; 1.0 of 3.0 gives 33.
    return if (this == null || this == 0.0) {
        0
    } else if (value == null || value == 0.0) {
        100
    } else {
        (this / value * 100).roundToInt()
    }
}

fun Double.formatDecimals(digits: Int): String {
    return "%.${digits}f".format(this)
}

fun Double.toHoursAndMinutes(): Pair<Int, Int> {
    val hours = this.toInt()
    // The rounded minutes can reach 60: 1.999 gives 59.94, which rounds to 60 and becomes (2, 0).
    val minutesWithRemainingHours = ((this % 1) * 60).roundToInt()

    return if (minutesWithRemainingHours == 60) Pair(hours.inc(), 0)
    else Pair(hours, minutesWithRemainingHours)
}

fun Double.formatHoursMinutes(hideZeroMinutesOrHours: Boolean): String {
    val hoursAndMinutes = this.toHoursAndMinutes()
    val (hours, minutes) = hoursAndMinutes

    return when {
        // With hiding on and both parts zero, this branch gives "0h"; 0.25 gives "15m".
        hideZeroMinutesOrHours && minutes == 0 -> "${hours}h"
        hideZeroMinutesOrHours && hours == 0 -> "%02d".format(minutes) + "m"
        else ->"${hours}h ${"%02d".format(minutes)}m"
    }
}

fun Double?.isNullOrZero(): Boolean {
    return this == null || this == 0.0
}
