package com.syrero.bamboodata

import androidx.annotation.StringRes

/**
 * Hour and minute duration strings used by the number formatters.
 */
object StringResources {
    @StringRes
    val hoursFormat: Int = R.string.hours_format

    @StringRes
    val hoursMinutesFormat: Int = R.string.hours_minutes_format
}
