/*
 * Five permission flags travel through an Android Parcel as ints, 1 for true and 0 for false.
 * writeToParcel writes them and CREATOR.createFromParcel reads them back in the same field order,
 * so a reordering on one side must be mirrored on the other.
 */
package com.syrero.android.models.timeOff

import android.os.Parcel
import android.os.Parcelable

data class TimeOffPermissions (
    val canApprove: Boolean,
    val canCancel: Boolean,
    val canDeny: Boolean,
    val canEdit: Boolean,
    val canView: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canApprove) 1 else 0)
        dest.writeInt(if (canCancel) 1 else 0)
        dest.writeInt(if (canDeny) 1 else 0)
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canView) 1 else 0)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<TimeOffPermissions> {
        /**
         * Reads the ints in constructor order, so the first becomes canApprove; any nonzero value
         * counts as true.
         */
        override fun createFromParcel(parcel: Parcel): TimeOffPermissions = TimeOffPermissions(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<TimeOffPermissions?> = arrayOfNulls(size)
    }
}
