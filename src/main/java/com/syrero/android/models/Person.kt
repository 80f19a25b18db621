/*
 * Holds an employee's nullable identity and contact fields, derives a display name and initials
 * from them, and makes the object Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, because a parcel carries no field names. The companion
 * exposes CREATOR for the Android runtime and a shared name-joining helper.
 */
package com.syrero.android.models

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
) :
    Parcelable {

    /**
     * Joins the first and last name through the companion helper, so a missing part leaves no
     * stray space.
     */
    val displayName: String
        get() = displayName(displayFirstName, lastName)

    val initials: String
        get() {
            // firstOrNull gives null for a null or empty name, and that becomes an empty string;
            // "Ann" and "Lee" give "AL", while "Ann" and null give "A".
            val firstInit = displayFirstName?.firstOrNull() ?: ""
            val lastInit = lastName?.firstOrNull() ?: ""
            return "$firstInit$lastInit"
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Int is written as flag 1 followed by the value, or as flag 0 alone,
        // matching what the Creator reads back.
        employeeId?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        userId?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(displayFirstName)
        dest.writeString(lastName)
        dest.writeString(photoUrl)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeString(jobTitle)
        dest.writeString(preferredName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Person> {
        override fun createFromParcel(parcel: Parcel): Person {
            // Nullable ints are written as a presence flag followed by the value
            return Person(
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
        }

        override fun newArray(size: Int): Array<Person?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Person> = Creator()

        /**
         * Null parts become empty before trimming, so null and "Lee" give "Lee", and two nulls
         * give an empty string.
         */
        fun displayName(firstName: String?, lastName: String?): String =
            "${firstName ?: ""} ${lastName ?: ""}".trim()
    }
}
