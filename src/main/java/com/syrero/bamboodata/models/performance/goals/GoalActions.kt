/*
 * Carries two nullable edit permissions for a goal and parcels each as a presence int followed,
 * only when non-null, by 1 for true or 0 for false.
 */
package com.syrero.bamboodata.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults are false, yet null stays a separate third state through parceling.
 */
data class GoalActions(
    val canEditGoalProgressBar: Boolean? = false,
    val canEditGoalMilestoneProgressBar: Boolean? = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (canEditGoalProgressBar != null) {
            dest.writeInt(1)
            dest.writeInt(if (canEditGoalProgressBar!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (canEditGoalMilestoneProgressBar != null) {
            dest.writeInt(1)
            dest.writeInt(if (canEditGoalMilestoneProgressBar!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<GoalActions> {

        override fun createFromParcel(parcel: Parcel): GoalActions {
            // Arguments are evaluated left to right, so each field reads its presence int and then
            // its value int only if present; for example null, true is written as 0, 1, 1 and read
            // back as null, true.
            return GoalActions(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<GoalActions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalActions> = Creator()
    }
}
