package com.syrero.bamboo.Lib.Views.Calendar

/**
 * A null density gives 0, and toInt truncates, so 2.5 × 3 gives 7.
 */
fun CalendarView.dip(value: Int): Int = ((this.density?.toFloat() ?: 0f) * value).toInt()
fun CalendarView.dip(value: Float): Int = ((this.density?.toFloat() ?: 0f) * value).toInt()
