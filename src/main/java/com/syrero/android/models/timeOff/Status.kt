/*
 * Lists request statuses with their Gson names and parcels a status as its constant name. The two
 * superseded spellings decode to separate constants, so a comparison against one misses the other.
 */
package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

enum class Status : Parcelable {
    @SerializedName("approved")
    APPROVED,

    @SerializedName("denied")
    DENIED,

    @SerializedName("canceled")
    CANCELED,

    @SerializedName("requested")
    REQUESTED,

    @SerializedName("superseded")
    SUPERSEDED,

    @SerializedName("superceded")
    SUPERCEDED;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // writeToParcel stores the constant name, not the Gson value, so valueOf needs an
            // exact name such as APPROVED and throws on anything else.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}
