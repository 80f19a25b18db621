package com.syrero.android.models.timeOff

import Fg.c_2
import android.os.Parcel
import android.os.Parcelable

enum class Status : Parcelable {
    @c_2("approved")
    APPROVED,

    @c_2("denied")
    DENIED,

    @c_2("canceled")
    CANCELED,

    @c_2("requested")
    REQUESTED,

    @c_2("superseded")
    SUPERSEDED,

    @c_2("superceded")
    SUPERCEDED;

    /**
     * Writes the constant name, so renaming a constant changes what createFromParcel must read
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // Throws if the string read is null or matches no constant name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}
