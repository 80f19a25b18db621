/*
 * Parcelable pair of a date and a count: the date is written with writeSerializable, then the
 * count as an int, and createFromParcel reads them in that same order; the cast throws if the
 * serializable slot is null or not a Date.
 */
package com.syrero.bamboodata.models.fields

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PendingChanges(val date: Date, val count: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PendingChanges> {
            override fun createFromParcel(parcel: Parcel): PendingChanges {
                return PendingChanges((parcel.readSerializable() as Date), parcel.readInt())
            }

            override fun newArray(size: Int): Array<PendingChanges?> {
                return arrayOfNulls(size)
            }
        }
    }
}
