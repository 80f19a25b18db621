package app.util

import java.util.Locale

/**
 * The label of a Calendar.MONTH value (0 for January) inside month keys: its two-digit number,
 * so keys such as "2026-03" sort in calendar order (the balance chart groups days by them in a
 * sorted map).
 */
fun monthName(month: Int): String = String.format(Locale.US, "%02d", month + 1)
