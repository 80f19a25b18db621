/*
 * Packs an employee id, a date string, an hour total and an event count into a Parcel by hand, so
 * writeToParcel and the nested Creator must keep the same field order.
 */
package com.syrero.bamboo.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments for navigating to DailyDetailHistory screen.
 */
data class DailyDetailHistoryArgs(
    val employeeId: String,
    val date: String,
    val totalHours: Double,
    val eventCount: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(employeeId)
        dest.writeString(date)
        dest.writeDouble(totalHours)
        dest.writeInt(eventCount)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyDetailHistoryArgs> = Creator()
    }

    class Creator : Parcelable.Creator<DailyDetailHistoryArgs> {
        /**
         * Reads the two strings, then the double, then the int, matching writeToParcel; a null
         * string from the parcel throws at its !! assertion.
         */
        override fun createFromParcel(parcel: Parcel) =
            DailyDetailHistoryArgs(
                employeeId = parcel.readString()!!,
                date = parcel.readString()!!,
                totalHours = parcel.readDouble(),
                eventCount = parcel.readInt()
            )

        override fun newArray(size: Int): Array<DailyDetailHistoryArgs?> =
            arrayOfNulls(size)
    }
}
