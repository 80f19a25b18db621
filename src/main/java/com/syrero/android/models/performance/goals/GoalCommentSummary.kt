/*
 * Pairs a goal id with an optional comment count and parcels them, marking the count with a
 * presence flag so a missing count reads back as null rather than zero.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class GoalCommentSummary(
    val goalId: String?,
    val commentCount: Int?
):Parcelable {
    /**
     * Reads the flag first; only when it is non-zero is the next int taken as the count, matching
     * writeToParcel's order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(goalId)
        // Presence flag, then the value
        if (commentCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(commentCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalCommentSummary> {
        override fun createFromParcel(parcel: Parcel): GoalCommentSummary {
            return GoalCommentSummary(parcel)
        }

        override fun newArray(size: Int): Array<GoalCommentSummary?> {
            return arrayOfNulls(size)
        }
    }
}
