/*
 * Holds two nullable edit permissions for goal progress bars and parcels each one as a presence
 * flag plus a 0/1 value, so null, false and true all survive a round trip.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

/**
 * Both defaults are false, but null is still allowed and is kept apart from false in the parcel.
 */
data class GoalActions(
    val canEditGoalProgressBar: Boolean? = false,
    val canEditGoalMilestoneProgressBar: Boolean? = false
) : Parcelable {

    // Each value is preceded by a presence flag
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For false this writes 1 then 0; for null it writes only 0, and the reader then skips the
        // value read.
        canEditGoalProgressBar.let {
            dest.writeInt(if (it == null) 0 else 1)
            if (it != null) {
                dest.writeInt(if (it) 1 else 0)
            }
        }
        canEditGoalMilestoneProgressBar.let {
            dest.writeInt(if (it == null) 0 else 1)
            if (it != null) {
                dest.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalActions> {
        override fun createFromParcel(parcel: Parcel): GoalActions {
            return GoalActions(parcel)
        }

        override fun newArray(size: Int): Array<GoalActions?> {
            return arrayOfNulls(size)
        }
    }
}
