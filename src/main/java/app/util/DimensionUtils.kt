/*
 * Small Int helpers: clamping, two-digit formatting, period names for indices 0 to 3 with a shared
 * fallback, and dp to whole pixels.
 */
package app.util

import android.content.Context
import android.content.res.Resources

/**
 * Example: 15.coerceIn(0, 10) is min(10, max(15, 0)) = 10.
 */
fun Int.coerceIn(min: Int, max: Int): Int =
    Math.min(max, Math.max(this, min))


val Int.twoDigits
    get() = String.format("%02d", this)

fun Int.getPeriodName(context: Context): String = context.getString(when (this) {
    0 -> com.syrero.bamboodata.R.string.period_name_first
    1 -> com.syrero.bamboodata.R.string.period_name_second
    2 -> com.syrero.bamboodata.R.string.period_name_third
    3 -> com.syrero.bamboodata.R.string.period_name_fourth
    else -> com.syrero.bamboodata.R.string.period_name_other
})

inline val Int.dpToPxInt
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
