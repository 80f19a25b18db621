/*
 * Describes one goal comment and parcels its fields in a fixed order: id, a flagged author user
 * id, createdAt as a Serializable, text, then the two permission flags as 0/1 ints.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.Person
import java.util.Calendar

data class GoalCommentDetails(
    val id: String?,
    val authorUserId: Int?,
    val createdAt: Calendar?,
    val text: String?,
    val canEdit: Boolean = false,
    val canDelete: Boolean = false
): Parcelable{
    /**
     * Declared in the body, so the data class's equals, hashCode and copy ignore it, and
     * writeToParcel never writes it; it can only be assigned after construction.
     */
    var author : Person? = null
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as Calendar?,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Presence flag, then the value
        if (authorUserId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(authorUserId)
        }
        // Calendar goes through Java serialization, so the read side must cast readSerializable
        // back to Calendar? at this same position.
        dest.writeSerializable(createdAt)
        dest.writeString(text)
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canDelete) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalCommentDetails> {
        override fun createFromParcel(parcel: Parcel): GoalCommentDetails {
            return GoalCommentDetails(parcel)
        }

        override fun newArray(size: Int): Array<GoalCommentDetails?> {
            return arrayOfNulls(size)
        }
    }
}
