/*
 * Pairs a TimeOffUnit with a Float amount and parcels them as the unit's own encoding followed by
 * the float.
 */
package com.syrero.android.models.timeOff

import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TimeOffAmount(
    var unit: TimeOffUnit,
    var amount: Float
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcelableCreator<TimeOffUnit>().createFromParcel(parcel),
        parcel.readFloat()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        unit.writeToParcel(dest, flags)
        dest.writeFloat(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeOffAmount> {
        override fun createFromParcel(parcel: Parcel): TimeOffAmount {
            return TimeOffAmount(parcel)
        }

        override fun newArray(size: Int): Array<TimeOffAmount?> {
            return arrayOfNulls(size)
        }
    }
}
