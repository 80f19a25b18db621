/*
 * Parcels a note as two nullable strings, sender then text. CREATOR reads them back in that same
 * order, so the two methods must change together.
 */
package com.syrero.android.models.timeOff

import android.os.Parcel
import android.os.Parcelable

data class TimeOffNote(
    val from: String?,
    val text: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TimeOffNote> = object : Parcelable.Creator<TimeOffNote> {
            override fun createFromParcel(parcel: Parcel): TimeOffNote {
                return TimeOffNote(
                    from = parcel.readString(),
                    text = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TimeOffNote?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null written here comes back as null from readString, so both fields round-trip
        // unchanged.
        dest.writeString(from)
        dest.writeString(text)
    }
}
