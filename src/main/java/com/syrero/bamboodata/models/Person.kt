/*
 * Nullable person record that can be passed in an Android Parcel and provides a derived display
 * name and initials. writeToParcel and Creator.createFromParcel must handle all nine values in the
 * same order. Each nullable Int is stored as a presence flag followed by its value, so any change
 * to the constructor must be made on both sides together.
 */
package com.syrero.bamboodata.models

import android.os.Parcel
import android.os.Parcelable

open class Person(
    val employeeId: Int?,
    val userId: Int? = null,
    val displayFirstName: String? = null,
    val lastName: String? = null,
    val photoUrl: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val jobTitle: String? = null,
    val preferredName: String? = null,
) : Parcelable {
    val displayName get() = displayName(displayFirstName, lastName)

    /**
     * Takes the first character of the first and last names and skips any that are missing: "Ana"
     * and null give "A", and two nulls give an empty string.
     */
    val initials get() = "${displayFirstName?.firstOrNull() ?: ""}${lastName?.firstOrNull() ?: ""}"

    companion object {
        /**
         * Trimming removes the joining space when a part is missing, so "Ana" and null give "Ana",
         * and two nulls give an empty string.
         */
        fun displayName(firstName: String?, lastName: String?) = "${firstName ?: ""} ${lastName ?: ""}".trim().toString()

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Person> = Creator()
    }

    class Creator : Parcelable.Creator<Person> {
        /**
         * Reads a flag before each Int; when the flag is 0, the second read is skipped and null is
         * used, which matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Person(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<Person?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (employeeId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(employeeId)
        }
        if (userId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }
        dest.writeString(displayFirstName)
        dest.writeString(lastName)
        dest.writeString(photoUrl)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeString(jobTitle)
        dest.writeString(preferredName)
    }
}
