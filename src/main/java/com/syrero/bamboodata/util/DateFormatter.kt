/*
 * Holds shared date patterns in one companion object: two public formats for plain and timestamped
 * dates, and private ones for compact keys, month names, years and a long form.
 */
package com.syrero.bamboodata.util

import java.text.SimpleDateFormat

class DateFormatter {
    companion object {
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        /**
         * Gives digit-only keys with no separators: eight digits for a day here, six for a month
         * below.
         */
        private val dateKeyFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")
        private val yearMonthKeyFormat: SimpleDateFormat = SimpleDateFormat("yyyyMM")
        /**
         * MMMM gives the full month name in the default locale.
         */
        private val monthFormat: SimpleDateFormat = SimpleDateFormat("MMMM")
        private val monthDayFormat: SimpleDateFormat = SimpleDateFormat("MMMM d")
        private val yearFormat: SimpleDateFormat = SimpleDateFormat("yyyy")
        val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        /**
         * Quoted T and Z are written as literal letters, so no zone offset is added to the output.
         */
        private val iosDateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        private val longDateFormat: SimpleDateFormat = SimpleDateFormat("MMMM d, yyyy")
    }
}
