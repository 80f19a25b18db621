/*
 * Lets an approver's four nullable strings pass between Android components by flattening them into
 * a Parcel and rebuilding them through CREATOR.
 */
package com.syrero.android.models.timeOff

import android.os.Parcel
import android.os.Parcelable

data class TimeOffApprover(
        val userId: String?,
        val employeeId: String?,
        val displayName: String?,
        val photoUrl: String?
) : Parcelable {
    /**
     * Order must match the positional reads in createFromParcel; changing one without the other
     * swaps or shifts fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(employeeId)
        dest.writeString(displayName)
        dest.writeString(photoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TimeOffApprover> {
        override fun createFromParcel(parcel: Parcel): TimeOffApprover {
            return TimeOffApprover(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<TimeOffApprover?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeOffApprover> = Creator()
    }
}
