/*
 * Marks where time off comes from; Gson maps it from lowercase strings, and it parcels by constant
 * name.
 */
package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

enum class TimeOffSource : Parcelable {
    @SerializedName("internal") INTERNAL,
    @SerializedName("remote") REMOTE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant's name, which createFromParcel reads back through valueOf.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<TimeOffSource> {
        override fun createFromParcel(source: Parcel): TimeOffSource {
            // A null or unknown string throws here, through !! or valueOf.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<TimeOffSource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<TimeOffSource> = Creator()
    }
}
