/*
 * Carries five permission flags for goal actions through a Parcel as one int each, 1 for true and
 * 0 for false. The Parcel holds no field names, so createFromParcel reads the ints back in the
 * same order writeToParcel wrote them. Any nonzero int reads as true.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class GoalFilterActions(
    val canCloseGoal: Boolean,
    val canEditGoal: Boolean,
    val canEditGoalProgressBar: Boolean,
    val canReopenGoal: Boolean,
    val canShareGoal: Boolean
) : Parcelable {

    /**
     * Swapping any two of these writes without swapping the matching reads would put each value
     * into the other flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canCloseGoal) 1 else 0)
        dest.writeInt(if (canEditGoal) 1 else 0)
        dest.writeInt(if (canEditGoalProgressBar) 1 else 0)
        dest.writeInt(if (canReopenGoal) 1 else 0)
        dest.writeInt(if (canShareGoal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalFilterActions> {
        override fun createFromParcel(parcel: Parcel): GoalFilterActions {
            // The arguments are named, but they are still evaluated top to bottom, so this listed
            // order must match the write order.
            return GoalFilterActions(
                canCloseGoal = parcel.readInt() != 0,
                canEditGoal = parcel.readInt() != 0,
                canEditGoalProgressBar = parcel.readInt() != 0,
                canReopenGoal = parcel.readInt() != 0,
                canShareGoal = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GoalFilterActions?> {
            return arrayOfNulls(size)
        }
    }
}
