/*
 * Carries an approval group's nullable id and name and turns them into an Android Parcel and back,
 * so the group can travel between components.
 */
package com.syrero.android.models.inbox

import android.os.Parcel
import android.os.Parcelable

data class ApprovalGroup(
    val id: Int?,
    val name: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag says whether an id follows, and createFromParcel reads that flag first, so
        // both sides must keep this order.
        if (id == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(id) }
        dest.writeString(name)
    }
    companion object CREATOR : Parcelable.Creator<ApprovalGroup> {
        override fun createFromParcel(parcel: Parcel): ApprovalGroup = ApprovalGroup(
            if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString()
        )
        override fun newArray(size: Int): Array<ApprovalGroup?> = arrayOfNulls(size)
    }
}
