/*
 * Parcelable record of an option's inbox id, type, label and count, all nullable strings, written
 * to and read from a Parcel by hand.
 */
package com.syrero.android.models.inbox

import android.os.Parcel
import android.os.Parcelable

data class ZalvaRixOption(
    val inboxId: String?,
    val type: String?,
    val label: String?,
    val count: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order must match the read order in createFromParcel, since Parcel values are
        // positional and carry no names.
        dest.writeString(inboxId)
        dest.writeString(type)
        dest.writeString(label)
        dest.writeString(count)
    }

    companion object CREATOR : Parcelable.Creator<ZalvaRixOption> {
        override fun createFromParcel(parcel: Parcel): ZalvaRixOption {
            return ZalvaRixOption(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int) = arrayOfNulls<ZalvaRixOption>(size)
    }

}
