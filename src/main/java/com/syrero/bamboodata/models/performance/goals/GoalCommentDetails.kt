/*
 * Describes one goal comment and makes it parcelable, with Creator reading fields in the exact
 * order writeToParcel writes them. author is declared in the body, so it is never parcelled and
 * takes no part in the data class equals, hashCode, toString or copy.
 */
package com.syrero.bamboodata.models.performance.goals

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
) : Parcelable {

    /**
     * Comes back null after unparcelling, so it has to be set again when needed.
     */
    var author : Person? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The inner writeInt(1) runs before the outer call writes the id, so 42 is stored as 1, 42
        // and null as a single 0, which is the layout createFromParcel reads.
        dest.writeInt(if (authorUserId != null) {
            dest.writeInt(1)
            authorUserId
        } else {
            0
        })
        dest.writeSerializable(createdAt)
        dest.writeString(text)
        // Non-null booleans need no presence int, only 1 or 0.
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canDelete) 1 else 0)
    }

    class Creator : Parcelable.Creator<GoalCommentDetails> {

        override fun createFromParcel(parcel: Parcel): GoalCommentDetails {
            return GoalCommentDetails(
                id = parcel.readString(),
                authorUserId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                createdAt = parcel.readSerializable() as Calendar?,
                text = parcel.readString(),
                canEdit = parcel.readInt() != 0,
                canDelete = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GoalCommentDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalCommentDetails> = Creator()
    }
}
