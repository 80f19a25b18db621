/*
 * Carries five permission flags for goal actions and parcels them as five ints, 1 for true and 0
 * for false. createFromParcel reads them back in declaration order and treats any non-zero int as
 * true. Reordering the fields in writeToParcel needs the same change in createFromParcel.
 */
package com.syrero.bamboodata.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class GoalFilterActions(
    val canCloseGoal: Boolean,
    val canEditGoal: Boolean,
    val canEditGoalProgressBar: Boolean,
    val canReopenGoal: Boolean,
    val canShareGoal: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canCloseGoal) 1 else 0)
        dest.writeInt(if (canEditGoal) 1 else 0)
        dest.writeInt(if (canEditGoalProgressBar) 1 else 0)
        dest.writeInt(if (canReopenGoal) 1 else 0)
        dest.writeInt(if (canShareGoal) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalFilterActions> = object: Parcelable.Creator<GoalFilterActions> {
            // For example, ints 1, 0, 0, 1, 1 give true for canCloseGoal, canReopenGoal and
            // canShareGoal.
            override fun createFromParcel(parcel: Parcel): GoalFilterActions = GoalFilterActions(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<GoalFilterActions?> = arrayOfNulls(size)
        }
    }
}
