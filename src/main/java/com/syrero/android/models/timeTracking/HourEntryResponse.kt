/*
 * Carries one hour entry across Android Parcel boundaries. Each nullable number is written as a
 * presence flag (0 absent, 1 present) followed by its value only when present, and the date string
 * is written last. createFromParcel reads the same fields back in the same order, so the two
 * methods must change together.
 */
package com.syrero.android.models.timeTracking

import android.os.Parcel
import android.os.Parcelable

data class HourEntryResponse(
        val dailyEntryId: Int?,

        val employeeId: Int?,

        val hours: Double?,

        val hourEntryId: Int?,

        val date: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field writes just the 0 flag and no value, so the reader must skip the value read
        // for that field.
        if (dailyEntryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dailyEntryId)
        }
        if (employeeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(employeeId)
        }
        if (hours == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(hours)
        }
        if (hourEntryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hourEntryId)
        }
        dest.writeString(date)
    }

    /**
     * Zero tells Android that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HourEntryResponse> {
        /**
         * Each argument reads a flag and then reads a value only when the flag is nonzero. For
         * example, a null hours field leaves a single 0, so no readDouble happens and the next
         * field is read correctly.
         */
        override fun createFromParcel(parcel: Parcel): HourEntryResponse {
            return HourEntryResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<HourEntryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
