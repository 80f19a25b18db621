/*
 * Plain value holding a span split into minutes, hours, days, months and years.
 */
package com.syrero.android.models

data class TimeBefore(
    val minutes: Int,
    val hours: Int,
    val days: Int,
    val months: Int,
    val years: Int
)
