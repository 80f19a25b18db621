/*
 * Carries an optional id and title between Android components as a Parcelable, writing both as
 * strings and reading them back in the same order through CREATOR.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class AlignsWithOption(val id: String?,
                            val title: String?) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them; swapping either side would put the
     * title into id.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlignsWithOption> {
        override fun createFromParcel(parcel: Parcel): AlignsWithOption {
            return AlignsWithOption(parcel)
        }

        override fun newArray(size: Int): Array<AlignsWithOption?> {
            return arrayOfNulls(size)
        }
    }
}
