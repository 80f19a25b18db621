/*
 * Number helpers for Double: unit conversion to milliseconds, rounding, clamping and formatting to
 * text.
 */
package com.syrero.bamboo.Extensions

import kotlin.collections.last

/**
 * Treats the receiver as seconds, e.g. 1.5 gives 1500 ms; toLong drops any fraction of a
 * millisecond.
 */
fun Double.seconds(): Long {
    return (this * 1000).toLong()
}

fun Double.minutes(): Long {
    return (this * 60000).toLong()
}

fun Double.abs() = Math.abs(this)

fun Double.sqrt() = Math.sqrt(this)

fun Double.floor(): Double {
    return Math.floor(this)
}

fun Double.ceil(): Double {
    return Math.ceil(this)
}

fun Double.round(): Double {
    return Math.round(this).toDouble()
}

/**
 * Uses String.format with the default locale, so the decimal separator can vary.
 */
fun Double.format(digits: Int): String {
    return java.lang.String.format("%." + digits + "f", this)
}

fun Double.formatDigits(digits: Int) : Double {
    return java.lang.String.format("%." + digits + "f", this).toDoubleSafe()
}

fun Double.clamp(min: Double, max: Double): Double {
    return Math.max(min, Math.min(max, this))
}

/**
 * Rounds half up to a multiple of increment, e.g. 7.3 to 0.5: remainder 0.3 is not below 0.25, so
 * the result is 7.5.
 */
fun Double.roundToNearest(increment: Double): Double {
    val remainder: Double = this % increment
    return if (remainder < increment / 2) this - remainder else this - remainder + increment
}

/**
 * Reads the digits after "." in toString, as cut by substringSafe(0..2); zero gives a whole number
 * such as "3" for 3.0, and anything else gives two decimals, e.g. "3.25".
 */
fun Double.formattedNumber(): String {
    val doubleString: String = this.toString()
    val part = doubleString.split(".").last().substringSafe(0..2).toInt()
    return when (part) {
        0 -> this.floor().toInt().toString()
        else -> this.format(2).toString()
    }
}
