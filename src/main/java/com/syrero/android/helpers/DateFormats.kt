package com.syrero.android.helpers

import app.dates.toTwoDigits
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Every call returns a new SimpleDateFormat, which is not thread-safe; don't share one instance
 * across threads.
 */
class DateFormats {

    companion object {

        fun isoDateTimeFormat(timezone: String? = null): SimpleDateFormat {
            // XXX prints the offset as +02:00, or Z for UTC.
            return createFormat("yyyy-MM-dd'T'HH:mm:ssXXX", timezone)
        }

        private fun createFormat(pattern: String, timezone: String?): SimpleDateFormat {
            // The default locale sets month and weekday names.
            return SimpleDateFormat(pattern, Locale.getDefault()).apply {
                // A null timezone keeps the device default; TimeZone.getTimeZone gives GMT for an
                // unrecognized ID.
                if (timezone != null) {
                    this.timeZone = TimeZone.getTimeZone(timezone)
                }
            }
        }

        fun isoDateFormat(timezone: String? = null): SimpleDateFormat {
            return createFormat("yyyy-MM-dd", timezone)
        }

        fun dateTimeFormat(timezone: String? = null): SimpleDateFormat {
            return createFormat("yyyy-MM-dd HH:mm:ss", timezone)
        }

        /**
         * Formats without a timezone parameter always use the default zone and locale.
         */
        fun compactDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyyMMdd")
        }

        fun dayOfMonthFormat(): SimpleDateFormat {
            return SimpleDateFormat("d")
        }

        /**
         * Converts 24-hour time to 12-hour: 0 gives 12 AM, 12 gives 12 PM, and (15, 5) gives hour
         * 3, PM. Out-of-range input isn't rejected: 25 gives 13 PM.
         */
        fun formatTime(hour: Int, minutes: Int): String {
            var hour24 = hour
            val morningEvening = when {
                hour24 == 0 -> {
                    hour24 = 12
                    "AM"
                }
                hour24 > 12 -> {
                    hour24 -= 12
                    "PM"
                }
                hour24 == 12 -> "PM"
                else -> "AM"
            }
            return "$hour24:${toTwoDigits(minutes)} $morningEvening"
        }

        fun longDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMMM d, yyyy")
        }

        fun monthDayLongFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMMM d")
        }

        fun weekdayFormat(): SimpleDateFormat {
            return SimpleDateFormat("EE")
        }

        fun dateTimeWithAtFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMM d, yyyy 'at' h:mm a")
        }

        fun monthDayYearFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMM d',' yyyy")
        }

        fun monthDayFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMM d")
        }

        fun monthDayYearShortFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMM d, yyyy")
        }

        fun monthYearFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMM yyyy")
        }

        fun hourFormat(timezone: String?): SimpleDateFormat {
            // HH is 00 to 23, unlike the 1 to 12 hour in hour12Format.
            return createFormat("HH", timezone)
        }

        fun weekdayLongFormat(timezone: String?): SimpleDateFormat {
            return createFormat("EEEE, MMM d", timezone)
        }

        fun minuteFormat(timezone: String?): SimpleDateFormat {
            return createFormat("mm", timezone)
        }

        fun weekdayShortFormat(timezone: String?): SimpleDateFormat {
            return createFormat("EEE, MMM d", timezone)
        }

        fun hour12Format(timezone: String?): SimpleDateFormat {
            return createFormat("h:mm a", timezone)
        }
    }
}
