/*
 * Holds a community group and writes it to and reads it from a Parcel by hand. writeToParcel and
 * CREATOR must therefore keep the same order: id, name, isDefault.
 */
package com.syrero.bamboodata.models.minoTec

import android.os.Parcel
import android.os.Parcelable

/**
 * A group a community post was published to.
 */
data class ECGroup(
    val id: Int?,
    val name: String?,
    val isDefault: Boolean?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable value is written as a presence flag followed by the value. An id of 7 writes
        // 1 then 7, and a null id writes only 0.
        if (id == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(id) }
        dest.writeString(name)
        // isDefault follows the same pattern: the flag 1, then 1 for true or 0 for false.
        if (isDefault == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (isDefault) 1 else 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ECGroup> = object : Parcelable.Creator<ECGroup> {
            // Kotlin evaluates constructor arguments left to right, so each flag is read before
            // its value, matching the write order.
            override fun createFromParcel(parcel: Parcel) = ECGroup(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ECGroup>(size)
        }
    }
}
