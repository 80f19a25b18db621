/*
 * Factory for SimpleDateFormat patterns, with each function call building a fresh instance that
 * the caller owns alone. Formats that take a timezone go through createFormat, which uses the
 * default locale and applies the zone only when one is given. The others use the default locale
 * and time zone. formatTime builds 12-hour text by hand from separate hour and minute values.
 */
package com.syrero.android.helpers

import app.dates.toTwoDigits
import com.syrero.bamboodata.stores.CompanyStore
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateFormats {

    companion object {

        fun isoDateTimeFormat(timezone: String? = null): SimpleDateFormat {
            // XXX prints the offset in ISO 8601 form, such as +02:00 or Z for a zero offset, and
            // parsing accepts the same forms.
            return createFormat("yyyy-MM-dd'T'HH:mm:ssXXX", timezone)
        }

        /**
         * A null timezone leaves the default zone in place; an unrecognised zone id makes
         * TimeZone.getTimeZone fall back to GMT rather than fail.
         */
        private fun createFormat(pattern: String, timezone: String?): SimpleDateFormat {
            return SimpleDateFormat(pattern, Locale.getDefault()).apply {
                if (timezone != null) {
                    this.timeZone = TimeZone.getTimeZone(timezone)
                }
            }
        }

        fun isoDateFormat(timezone: String? = null): SimpleDateFormat {
            return createFormat("yyyy-MM-dd", timezone)
        }

        /**
         * Like the ISO date-time but with a space and no offset, so parsing relies on the zone set
         * here or the default.
         */
        fun dateTimeFormat(timezone: String? = null): SimpleDateFormat {
            return createFormat("yyyy-MM-dd HH:mm:ss", timezone)
        }

        fun compactDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyyMMdd")
        }

        fun dayOfMonthFormat(): SimpleDateFormat {
            return SimpleDateFormat("d")
        }

        /**
         * Hour 0 becomes 12 AM. Hours 13 to 23 lose 12 and become PM, so 13 gives 1 PM. Hour 12
         * stays 12 PM, and 1 to 11 stay AM.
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
            return "$hour24:${minutes.toTwoDigits()} $morningEvening"
        }

        fun longDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMMM d, yyyy")
        }

        fun monthDayLongFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMMM d")
        }

        fun weekdayFormat(): SimpleDateFormat {
            // EE gives the short weekday name in the default locale.
            return SimpleDateFormat("EE")
        }

        fun dateTimeWithAtFormat(): SimpleDateFormat {
            // 'at' is quoted so it prints as literal text between the date and the time.
            return SimpleDateFormat("MMM d, yyyy 'at' h:mm a")
        }

        fun monthDayYearFormat(): SimpleDateFormat {
            // The quoted comma prints literally, giving the same text as monthDayYearShortFormat.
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

        /**
         * HH is the 24-hour hour of day, 00 to 23, in the given zone.
         */
        fun hourFormat(timezone: String?): SimpleDateFormat {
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


        /**
         * h is the 1–12 hour and a is the AM/PM marker in the default locale.
         */
        fun hour12Format(timezone: String?): SimpleDateFormat {
            return createFormat("h:mm a", timezone)
        }

        /**
         * Same 12-hour text as formatTime.
         */
        fun timeFormat(hour: Int, minutes: Int): String {
            return formatTime(hour, minutes)
        }

        fun time12hFormat(timezone: String?): SimpleDateFormat {
            return createFormat("h:mm a", timezone)
        }

        fun companyDateFormat(timezone: String?): SimpleDateFormat {
            // The pattern is read from CompanyStore on each call; a pattern SimpleDateFormat
            // cannot accept makes the constructor throw IllegalArgumentException.
            return createFormat(CompanyStore.getCompanyDateFormat(), timezone)
        }

        fun numericDateFormat(timezone: String?): SimpleDateFormat {
            return createFormat("d", timezone)
        }

        fun weekdayMonthDateFormat(timezone: String?): SimpleDateFormat {
            return createFormat("EEEE, MMM d", timezone)
        }

        fun dateFormatTime(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd HH:mm")
        }

        fun dateFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMM d, yyyy")
        }

        fun dateZoned(timezone: String?): SimpleDateFormat {
            return createFormat("MMM d, yyyy", timezone)
        }

        fun dateFormatInZone(timezone: String?): SimpleDateFormat {
            return createFormat("MMM d, yyyy", timezone)
        }

        fun dayZoned(timezone: String?): SimpleDateFormat {
            return createFormat("EEEE", timezone)
        }

        fun shortDateZoned(timezone: String?): SimpleDateFormat {
            return createFormat("MMM d", timezone)
        }

        fun zonedFormat(timezone: String?): SimpleDateFormat {
            return createFormat("h:mm a", timezone)
        }

        fun zonedFormatLenient(timezone: String?): SimpleDateFormat {
            // Sets lenient parsing explicitly, so out-of-range fields roll over into neighbouring
            // ones instead of being rejected.
            return createFormat("h:mm a", timezone).apply { isLenient = true }
        }

        fun longDateZoned(timezone: String?): SimpleDateFormat {
            return createFormat("h:mm a", timezone)
        }

        fun zonedDateFormat(timezone: String?): SimpleDateFormat {
            return createFormat("yyyy-MM-dd", timezone)
        }

        fun iso8601Format(timezone: String?): SimpleDateFormat {
            return createFormat("yyyy-MM-dd'T'HH:mm:ssXXX", timezone)
        }

        fun monthNameFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMMM")
        }

        fun dayMonthFormat(): SimpleDateFormat {
            return SimpleDateFormat("MMM d")
        }

        fun monthDateDayFormat(): SimpleDateFormat {
            return SimpleDateFormat("EEEE, MMM d")
        }

        /**
         * Day of month only, for the end of a range within one month: "Jan 5-9".
         */
        fun shortDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("d")
        }

        fun shortDate(): SimpleDateFormat {
            return SimpleDateFormat("MMMM d, yyyy")
        }

        fun longDate(): SimpleDateFormat {
            return SimpleDateFormat("MMMM d")
        }

        fun weekday(): SimpleDateFormat {
            return SimpleDateFormat("EEE, MMM d")
        }

        fun monthDay(): SimpleDateFormat {
            return SimpleDateFormat("MMM d")
        }

        fun monthYear(): SimpleDateFormat {
            return SimpleDateFormat("MMMM yyyy")
        }

        fun dateKeyFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyyMMdd")
        }

        fun weekKeyFormat(): SimpleDateFormat {
            // Y is the week-based year and ww the week number, so days near a year boundary take
            // the year their week belongs to. Week rules follow the default locale.
            return SimpleDateFormat("YYYYww")
        }

        fun monthKeyFormat(): SimpleDateFormat {
            // Fixed-width digits make these keys sort as strings in date order, like the day and
            // week keys above.
            return SimpleDateFormat("yyyyMM")
        }

        // The properties below build a new SimpleDateFormat on every read, like the functions.
        val dateFormatLongMonthDayYear: SimpleDateFormat get() = SimpleDateFormat("MMMM d, yyyy")

        val dateFormatUS: SimpleDateFormat get() = SimpleDateFormat("MM/dd/yyyy")

        val shortDayOfMonthDateFormat: SimpleDateFormat get() = SimpleDateFormat("MMM d")

        /**
         * Gives the full weekday name, unlike the weekdayFormat() function, which gives the short
         * form EE.
         */
        val weekdayFormat: SimpleDateFormat get() = SimpleDateFormat("EEEE")

        val shortWeekdayFormat: SimpleDateFormat get() = SimpleDateFormat("EEE")

        val shortDateFormat: SimpleDateFormat get() = SimpleDateFormat("MM/dd/yyyy")

        val longDateFormat: SimpleDateFormat get() = SimpleDateFormat("MMM d, yyyy")

        val longMonthYear: SimpleDateFormat get() = SimpleDateFormat("MMMM yyyy")

        val monthDateFormat: SimpleDateFormat get() = SimpleDateFormat("MMMM")
    }
}
