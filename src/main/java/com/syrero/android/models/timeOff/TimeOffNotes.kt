/*
 * Wraps a list of TimeOffNote for parceling. writeToParcel writes the note count and then each
 * note's two strings inline, and CREATOR reads the count and rebuilds that many notes.
 */
package com.syrero.android.models.timeOff

import android.os.Parcel
import android.os.Parcelable

data class TimeOffNotes(
    val notes: List<TimeOffNote>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TimeOffNotes> = object : Parcelable.Creator<TimeOffNotes> {
            override fun createFromParcel(parcel: Parcel): TimeOffNotes {
                val count = parcel.readInt()
                val list = mutableListOf<TimeOffNote>()
                // Each note is decoded from the shared parcel in write order by TimeOffNote's
                // CREATOR. A count of 0 gives an empty list.
                for (i in 0..< count) list.add(TimeOffNote.CREATOR.createFromParcel(parcel))
                return TimeOffNotes(
                    notes = list
                )
            }

            override fun newArray(size: Int): Array<TimeOffNotes?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(notes.size)
        notes.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
