/*
 * Holds one log record and renders it as a colon-separated line; create stamps the entry with the
 * current local month, day and time of day, without a year, using a US locale.
 */
package com.syrero.bamboodata

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class BambooLogEntry(val source: String, val message: String, val dateTime: String) {

    fun toLogLine(): String {
        return dateTime + ":" + source.trim() + ":" + message
    }

    companion object {
        fun create(source: String, message: String): BambooLogEntry {
            val dateFormat = SimpleDateFormat("MMdd:HHmmss", Locale.US)
            val dateTime = dateFormat.format(Calendar.getInstance().time)
            return BambooLogEntry(source, message, dateTime)
        }
    }
}
