/*
 * Makes a nullable list of AlignsWithOption parcelable. The layout is a presence int, then, only
 * when the list exists, a size int and each element's fields in turn. createFromParcel reads that
 * sequence back through AlignsWithOption.CREATOR, so both sides must change together or every
 * later read is misaligned.
 */
package com.syrero.bamboodata.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class AlignsWithOptions(
    val alignsWithOptions: List<AlignsWithOption>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag tells a null list apart from a present one
        if (alignsWithOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size tells the reader how many elements follow; an empty list writes 1 then 0
            // and comes back empty, not null.
            dest.writeInt(alignsWithOptions.size)
            alignsWithOptions.forEach { alignsWithOption ->
                alignsWithOption.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<AlignsWithOptions> {

        override fun createFromParcel(parcel: Parcel): AlignsWithOptions {
            return AlignsWithOptions(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val alignsWithOptions = ArrayList<AlignsWithOption>(size)
                    for (i in 0 until size) {
                        // Each element is read inline with no per-element marker, matching how
                        // writeToParcel wrote it.
                        alignsWithOptions.add(AlignsWithOption.CREATOR.createFromParcel(parcel))
                    }
                    alignsWithOptions
                }
            )
        }

        override fun newArray(size: Int): Array<AlignsWithOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlignsWithOptions> = Creator()
    }
}
