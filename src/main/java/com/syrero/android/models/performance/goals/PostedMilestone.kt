/*
 * Lets a milestone with an optional id, title and start and end values travel in an Android
 * Parcel. writeToParcel and createFromParcel must handle the fields in the same order (id, title,
 * startValue, endValue), or later fields are misread.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class PostedMilestone(
    var id: Int? = null,
    var title: String?,
    var startValue: Int? = null,
    var endValue: Int? = null
) : Parcelable {

    /**
     * Returning 0 means no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable Int is written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        // writeString also accepts null, so title needs no flag of its own.
        dest.writeString(title)
        startValue?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        endValue?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PostedMilestone> {
        override fun createFromParcel(parcel: Parcel): PostedMilestone {
            // Arguments are evaluated left to right. Each flag read is therefore followed by a
            // value read only when the flag is nonzero. For example, a flag of 0 for id gives
            // null, uses up one int, and the next read is the title.
            return PostedMilestone(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostedMilestone?> {
            return arrayOfNulls(size)
        }
    }
}
