/*
 * Wraps a nullable list of AlignsWithOption so it can travel in a Parcel, handing each item to
 * that class's own writeToParcel and CREATOR.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class AlignsWithOptions(
    val alignsWithOptions: List<AlignsWithOption>?
) : Parcelable {
    // A presence flag comes first; the size and the items follow only when it is non-zero
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                // The size comes from the count written after the flag, so an empty list reads
                // back as an empty list rather than null.
                val size = parcel.readInt()
                val list = ArrayList<AlignsWithOption>(size)
                repeat(size) {
                    list.add(AlignsWithOption.CREATOR.createFromParcel(parcel))
                }
                list
            }) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val options = alignsWithOptions
        if (options == null) {
            dest.writeInt(0)
        } else {
            // Flag 1 marks a present list; for two options the parcel holds 1, 2, then each
            // option's id and title strings in turn.
            dest.writeInt(1)
            dest.writeInt(options.size)
            for (option in options) {
                option.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlignsWithOptions> {
        override fun createFromParcel(parcel: Parcel): AlignsWithOptions {
            return AlignsWithOptions(parcel)
        }

        override fun newArray(size: Int): Array<AlignsWithOptions?> {
            return arrayOfNulls(size)
        }
    }
}
