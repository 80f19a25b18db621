/*
 * Keeps a date-time string together with a timezone string. Calendar, Date, hour, minute and
 * fractional-hour views are all derived from it on every access, so nothing is cached and a
 * reassigned datetime shows at once. setDate and setTime edit through a Calendar in the timezone
 * and then rewrite datetime as an ISO 8601 string. The parcel carries datetime then timezone, and
 * Creator reads them in the same order.
 */
package com.syrero.android.models

import android.os.Parcel
import android.os.Parcelable
import app.dates.formatWithTimezone
import app.dates.parseDefaultCalendar
import app.dates.parseDefaultDate
import app.util.toCalendar
import app.dates.toHourOfDay
import app.dates.toIso8601String
import app.dates.toMinuteOfHour
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Localized time model.
 *
 * @property datetime Serialized datetime.
 * @property timezone Timezone used to read and write [datetime].
 * */
data class LocationDate(
    var datetime: String?,
    val timezone:String?
) : Serializable, Parcelable {
    val asCalendar get() = datetime?.parseDefaultCalendar()

    val asDate get() = datetime?.parseDefaultDate()

    val formattedForSending get() = APIFormattedLocationDate.fromLocationDate(this)

    /**
     * Falls back to 0 when datetime is null or yields no Date; minutes does the same.
     */
    val hours get() = asDate?.toHourOfDay(timezone) ?: 0

    val minutes get() = asDate?.toMinuteOfHour(timezone) ?: 0

    /**
     * Returns false when either date is missing.
     */
    fun after(locationDate : LocationDate?) = locationDate?.asDate?.let{ asDate?.after(it) } ?: false

    fun rawDateCompare(date:String):Boolean {
        // True only when the formatted string matches date exactly.
        return asDate?.formatWithTimezone(timezone) == date
    }

    fun setDate(year:Int, month:Int, dayOfMonth:Int) {
        // With no parsed date, it starts from the current moment and keeps its time of day. month
        // uses Calendar's zero-based numbering, where 0 is January.
        var calendar = (asDate ?: Date()).toCalendar(timezone)

        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        datetime = calendar.time.toIso8601String(timezone)
    }

    fun setTime(hours: Int, minutes: Int) {
        // With no parsed date, it starts from today. Seconds and milliseconds are left unchanged.
        var calendar = (asDate ?: Date()).toCalendar(timezone)

        calendar.set(Calendar.HOUR_OF_DAY, hours)
        calendar.set(Calendar.MINUTE, minutes)

        datetime = calendar.time.toIso8601String(timezone)
    }

    /**
     * For example, 14:45 gives 14 + 45/60 = 14.75.
     */
    val time : Double get() = (hours + (minutes.toDouble()/60.0))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(datetime)
        parcel.writeString(timezone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android's Parcelable machinery looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LocationDate> = Creator()

        /**
         * Subtracts advance in milliseconds from now. For example, 3600000 gives one hour earlier.
         * The string is produced without the timezone argument.
         */
        fun withTimezoneAndAdvance(timezone:String? ,advance:Long):LocationDate{
            val date = Date()
            date.time -= advance
            return LocationDate(date.toIso8601String(),timezone)
        }
    }

    class Creator : Parcelable.Creator<LocationDate> {
        override fun createFromParcel(parcel: Parcel): LocationDate {
            return LocationDate(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<LocationDate?> {
            return arrayOfNulls(size)
        }
    }
}
