package com.syrero.bamboo.models

import app.util.parseCalendarDefault
import app.util.formatCalendarIso
import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parceler
import app.util.daysInRange
import app.util.isSameDay

/**
 * Stores a start and end date as Calendars.
 */
data class DateRange(val startDate: Calendar, val endDate: Calendar) : Parcelable {
    val isSingleDay: Boolean
        get() = startDate.isSameDay(endDate)

    fun range() = startDate.daysInRange(endDate)

    companion object : Parceler<DateRange> {
        // Reads the two ISO strings in the order write stores them. A missing string fails on the
        // non-null assertion instead of producing a range.
        override fun create(parcel: Parcel): DateRange = DateRange(
            parcel.readString()?.let { it.parseCalendarDefault() }!!,
            parcel.readString()?.let { it.parseCalendarDefault() }!!,
        )

        // Both dates are stored as ISO strings rather than as Calendar objects, so only the date
        // and time survive the Parcel.
        override fun DateRange.write(parcel: Parcel, flags: Int) {
            parcel.writeString(startDate.formatCalendarIso())
            parcel.writeString(endDate.formatCalendarIso())
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DateRange> = Creator()

        /**
         * Provided a Calendar pair with possible nulls, this function creates an instance
         */
        fun create(startDate: Calendar?, endDate: Calendar?): DateRange? = when {
            // return an instance if the calendars have values
            startDate != null && endDate != null -> DateRange(startDate, endDate)
            // with only one date, use it for both start and end
            endDate == null && startDate != null -> DateRange(startDate, startDate)
            startDate == null && endDate != null -> DateRange(endDate, endDate)
            // if both are null don't return anything
            else -> null
        }
    }

    class Creator : Parcelable.Creator<DateRange> {
        /**
         * Delegates to the Parceler so both parcel paths share one format.
         */
        override fun createFromParcel(parcel: Parcel): DateRange {
            return DateRange.create(parcel)
        }

        override fun newArray(size: Int): Array<DateRange?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Routes through the companion's write so the string format is defined only once.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        Companion.run { write(dest, flags) }
}
