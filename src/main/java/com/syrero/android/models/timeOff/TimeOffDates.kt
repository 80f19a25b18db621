/*
 * Wraps a list of TimeOffDate for parceling. writeToParcel writes the list size and then each date
 * inline, and CREATOR reads the count back and decodes that many entries.
 */
package com.syrero.android.models.timeOff

import android.os.Parcel
import android.os.Parcelable

data class TimeOffDates(
    val dates: List<TimeOffDate>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TimeOffDates> = object : Parcelable.Creator<TimeOffDates> {
            override fun createFromParcel(parcel: Parcel): TimeOffDates {
                val count = parcel.readInt()
                val list = mutableListOf<TimeOffDate>();
                // Each entry is decoded straight from the shared parcel by TimeOffDate's CREATOR,
                // so entries must match its write format and order. A count of 0 yields an empty
                // list.
                for (i in 0..< count) list.add(TimeOffDate.CREATOR.createFromParcel(parcel));
                return TimeOffDates(
                    list
                )
            }

            override fun newArray(size: Int): Array<TimeOffDates?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dates.size)
        dates.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
