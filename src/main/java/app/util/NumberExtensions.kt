/*
 * Number helpers for doubles: rounding, clamping and formatting, plus turning decimal hours into
 * whole hours and minutes. hoursAndMinutes drives the duration formatters, which choose between
 * compact text and localized string resources depending on whether any minutes remain.
 */
package app.util

import android.content.Context
import com.syrero.bamboodata.StringResources
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import kotlin.math.roundToInt

fun Double.abs() = Math.abs(this)

/**
 * Values below min give min and values above max give max, so 12.0.clamp(0.0, 10.0) is 10.0.
 */
fun Double.clamp(min: Double, max: Double) = Math.max(min, Math.min(max, this))

/**
 * Formats with the default locale, so the decimal separator may be a comma.
 */
fun Double.formatFixed(digits: Int): String = String.format("%.${digits}f", this)

/**
 * Rounds to the number of decimal places given.
 */
fun Double.roundToDigits(digits: Int): Double = BigDecimal.valueOf(this)
    .setScale(digits, RoundingMode.HALF_UP)
    .toDouble()

fun Double.formatLocalized(): String = NumberFormat.getInstance().format(this)

/**
 * True when the size is above 1 or the whole part is zero: 0.5 and 2.0 are plural, while 1.0 and
 * -1.0 are not.
 */
val Double.displayAsPlural get() = this.abs() > 1 || this.toInt() == 0

val Double.isWhole get() = this % 1 == 0.0

/**
 * With hideZeroMinutesOrHours, 2.0 gives "2h" and 0.25 gives "15m"; otherwise 1.5 gives "1h 30m".
 * Zero minutes is checked first, so 0.0 gives "0h".
 */
fun Double.formatHoursAndMinutes(hideZeroMinutesOrHours: Boolean = false): String {
    val (fullHours, minutes) = hoursAndMinutes()
    return when {
        // Hours and no minutes
        hideZeroMinutesOrHours && minutes == 0 -> "${fullHours}h"
        // Minutes and no hours
        hideZeroMinutesOrHours && fullHours == 0 -> "%02dm".format(minutes)
        // Hours and zero-padded minutes
        else -> "${fullHours}h %02dm".format(minutes)
    }
}

/**
 * Whole-hour values use the localized hours string, and anything else uses the compact "1h 30m"
 * form.
 */
fun Double.formatDuration(context: Context): String = hoursAndMinutes().let { (fullHours, minutes) ->
    if (minutes > 0) {
        formatHoursAndMinutes()
    } else {
        context.getString(StringResources.hoursFormat, fullHours)
    }
}

fun Double.formatHoursLabel(context: Context): String = hoursAndMinutes().let { (hours, minutes) ->
    if (minutes > 0) {
        context.getString(StringResources.hoursMinutesFormat, hours, minutes)
    } else {
        context.getString(StringResources.hoursFormat, hours)
    }
}

/**
 * Splits a duration in the format A.B numeric hours into Pair<A,B>, where A = hours and B = minutes
 * ex) 1.5 -> (1, 30)
 */
fun Double.hoursAndMinutes(): Pair<Int, Int> {
    var fullHours = this.toInt()
    var minutes = (this % 1 * 60).roundToInt()

    // Rounding can reach 60, as with 1.999, where 0.999 * 60 = 59.94 rounds to 60, so the extra
    // hour is carried to give (2, 0).
    if (minutes == 60) {
        fullHours++;
        minutes = 0;
    }
    return Pair(fullHours, minutes)
}

fun Double?.isNullOrZero(): Boolean = this == null || this == 0.0
/**
 * Returns this as a rounded percentage of value, so 3.0 of 4.0 gives 75. A null or zero receiver
 * gives 0 before the divisor is checked, and a null or zero divisor gives 100.
 */
fun Double?.percentOf(value: Double?): Int {
    if (this.isNullOrZero()) {
        return 0
    }
    if (value.isNullOrZero()) {
        return 100
    }
    return (this!! / value!! * 100).roundToInt()
}
fun Double.roundNearest(): Double = Math.round(this).toDouble()
/**
 * Drops the trailing ".0" of whole numbers: 2.0 gives "2" and 2.5 gives "2.5".
 */
fun Double.toPlainString(): String {
    var i = this.toLong()
    return if (this != i.toDouble()) this.toString() else "$i"
}
