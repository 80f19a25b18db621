package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The time of day with its zone, in the calendar's own zone: "3:45 PM PST".
 */
fun Calendar.formatTimeWithZone(): String =
    SimpleDateFormat("h:mm a z", Locale.getDefault()).also { it.timeZone = timeZone }.format(time)
