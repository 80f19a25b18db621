/*
 * Holds one entry (ids, date, avatar, name, note and edit/delete flags) and carries it through an
 * Android Parcel. writeToParcel and Creator.createFromParcel must use the same field order. Each
 * nullable Int or Boolean goes as a presence flag followed by its value. employeeName shows "You"
 * when the author matches EmployeeStore's current user id, otherwise the stored name.
 */
package com.syrero.bamboodata.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.stores.EmployeeStore
import java.util.Date

data class CytaVio(
    val id: Int?,
    val userId: Int?,
    val date: Date?,
    val avatar: String?,
    val name: String?,
    val note: String?,
    val canEdit: Boolean?,
    val canDelete: Boolean?
) : Parcelable {

    /**
     * Compares as strings, so a null userId becomes the text "null" before the comparison.
     */
    private val createdByCurrentEmployee get() = EmployeeStore.getCurrentUserId() == userId.toString()

    val employeeName get() = if (createdByCurrentEmployee) "You" else name

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null marker: write 0 alone, or 1 then the value, so id 7 writes 1,7 and null writes only
        // 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }

        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }

        dest.writeSerializable(date)
        dest.writeString(avatar)
        dest.writeString(name)
        dest.writeString(note)

        if (canEdit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans travel as ints: canEdit=false writes 1,0 and true writes 1,1.
            dest.writeInt(if (canEdit) 1 else 0)
        }

        if (canDelete == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canDelete) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CytaVio> {
        override fun createFromParcel(parcel: Parcel): CytaVio {
            // Each argument reads in the exact order writeToParcel wrote, so reordering either
            // side shifts every later field.
            return CytaVio(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CytaVio?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CytaVio> = Creator()
    }
}
