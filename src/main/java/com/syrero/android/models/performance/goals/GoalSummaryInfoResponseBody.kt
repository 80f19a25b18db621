/*
 * Wraps an optional goal summary for parceling. A leading int flag records whether a goal follows,
 * and the creator reads that flag before rebuilding the goal, so the write and read order must
 * stay matched.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

data class GoalSummaryInfoResponseBody(
        val goal: GoalSummaryInfo?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (goal == null) {
            dest.writeInt(0)
        } else {
            // Any nonzero flag makes createFromParcel read a goal, so the goal's own fields must
            // come right after this 1.
            dest.writeInt(1)
            goal.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalSummaryInfoResponseBody> {
        override fun createFromParcel(parcel: Parcel): GoalSummaryInfoResponseBody {
            return GoalSummaryInfoResponseBody(
                    parcel.readInt().let { if (it == 0) null else GoalSummaryInfo.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<GoalSummaryInfoResponseBody?> {
            return arrayOfNulls(size)
        }
    }
}
