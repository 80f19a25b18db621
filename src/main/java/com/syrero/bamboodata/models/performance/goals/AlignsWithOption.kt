/*
 * Makes an id and title pair parcelable: writeToParcel writes id then title, and Creator must read
 * them back in that same order.
 */
package com.syrero.bamboodata.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class AlignsWithOption(
    val id: String?,
    val title: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<AlignsWithOption> {

        override fun createFromParcel(parcel: Parcel): AlignsWithOption {
            // Kotlin evaluates these arguments left to right, so the first string read becomes id
            // and the second becomes title.
            return AlignsWithOption(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AlignsWithOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AlignsWithOption> = Creator()
    }
}
