/*
 * Holds a date as ISO 8601 text together with its timezone name.
 */
package com.syrero.android.models

import app.dates.toIso8601String

data class APIFormattedLocationDate(
    private val datetime: String?,
    val timezone: String?
) {
    companion object {
        fun fromLocationDate(locationDate: LocationDate?) : APIFormattedLocationDate {

            // The text is formatted in the LocationDate's own timezone. A null input or a null
            // asDate gives a null datetime, and the timezone is still copied whenever the input
            // itself is non-null.
            val dateTimeString = if (locationDate != null && locationDate.asDate != null) {
                (locationDate.asDate)?.toIso8601String(timezone = locationDate.timezone)
            } else {
                null
            }

            return APIFormattedLocationDate(dateTimeString, locationDate?.timezone)
        }
    }
}
