/*
 * Small Float helpers for absolute value, clamping, locale formatting, rounding and percent text.
 */
package app.activity

import app.util.roundNearest

import java.text.NumberFormat

import kotlin.math.abs

fun Float.abs() = abs(this)

/**
 * If min exceeds max, the result is min.
 */
fun Float.clamp(min: Float, max: Float) = Math.max(min, Math.min(max, this))

fun Float.formatNumber() = NumberFormat.getInstance().format(this)

fun Float.roundFloat() = this.toDouble().roundNearest().toFloat()

fun Float.toPercentString() = (this * 100).roundFloat().toInt().toString()
