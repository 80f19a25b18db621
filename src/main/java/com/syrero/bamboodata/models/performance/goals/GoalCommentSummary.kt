/*
 * Pairs a goal id with a nullable comment count and parcels them as a string, then a presence int
 * and, only when a count exists, the count itself.
 */
package com.syrero.bamboodata.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class GoalCommentSummary(
    val goalId: String?,
    val commentCount: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(goalId)
        // The inner writeInt(1) runs before the outer call writes the count, so 3 is stored as 1,
        // 3 and null as a single 0; a count of 0 becomes 1, 0 and still reads back as 0, not null.
        dest.writeInt(if (commentCount != null) {
            dest.writeInt(1)
            commentCount
        } else {
            0
        })
    }

    class Creator : Parcelable.Creator<GoalCommentSummary> {

        override fun createFromParcel(parcel: Parcel): GoalCommentSummary {
            return GoalCommentSummary(
                goalId = parcel.readString(),
                commentCount = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<GoalCommentSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalCommentSummary> = Creator()
    }
}
