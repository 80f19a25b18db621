/*
 * Describes one approver by ids, name parts, photo, job title and status, gives a combined display
 * name, and round-trips through a Parcel.
 */
package com.syrero.android.models.inbox

import android.os.Parcel
import android.os.Parcelable

import com.syrero.android.models.Person

data class Approver(
    val employeeId: Int? = null,
    val userId: Int? = null,
    private val displayFirstName: String? = null,
    private val lastName: String? = null,
    val photoUrl: String? = null,
    val jobTitle: String? = null,
    val status: String? = null
) : Parcelable {
    /**
     * Built on each access from the two private name parts; only those parts, not the combined
     * name, go into the parcel.
     */
    val displayName: String? get() = Person.displayName(displayFirstName, lastName)

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Int gets a 0/1 presence flag before its value, while strings are written
        // directly.
        if (employeeId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(employeeId) }
        if (userId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(userId) }
        dest.writeString(displayFirstName); dest.writeString(lastName)
        dest.writeString(photoUrl); dest.writeString(jobTitle); dest.writeString(status)
    }
    companion object CREATOR : Parcelable.Creator<Approver> {
        /**
         * Arguments run left to right, so the reads match the write order: employeeId, userId,
         * then the five strings as declared.
         */
        override fun createFromParcel(p: Parcel) = Approver(
            if (p.readInt() == 0) null else p.readInt(),
            if (p.readInt() == 0) null else p.readInt(),
            p.readString(), p.readString(), p.readString(), p.readString(), p.readString()
        )
        override fun newArray(size: Int): Array<Approver?> = arrayOfNulls(size)
    }
}
