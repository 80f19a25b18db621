/*
 * Moves one goal between Android components through a Parcel: writeToParcel flattens the thirteen
 * fields, and the CREATOR companion builds a new GoalSummaryInfo from them. The two sides share
 * nothing but the order and kind of each write and read, so any constructor field added later must
 * be written and read at the same position in both.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * One goal as the goals list and the goal detail show it. status is "in_progress", "completed"
 * or "closed". The due texts (dueOrCompletedLabel, dueOrCompletedDate, daysUntilDue) come from
 * the API ready to show.
 */
data class GoalSummaryInfo(
    val id: String?,
    val title: String?,
    val description: String?,
    val status: String?,
    val percentComplete: Int?,
    val dueDate: Calendar?,
    val completionDate: Calendar?,
    val dueOrCompletedLabel: String?,
    val dueOrCompletedDate: String?,
    val daysUntilDue: String?,
    val alignsWithOptionId: String?,
    val sharedWithEmployeeIds: List<Int>?,
    val milestones: List<GoalMilestone>?,
) : Parcelable {

    /**
     * Only the exact status "completed" gives true; "closed", null and any other text give false.
     */
    val isComplete: Boolean
        get() = status == "completed"

    /**
     * Fields go out in constructor order and CREATOR reads them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(status)
        // writeValue tags the value with its type, so a null percentComplete survives the trip and
        // readValue returns a boxed Int or null.
        dest.writeValue(percentComplete)
        dest.writeSerializable(dueDate)
        dest.writeSerializable(completionDate)
        dest.writeString(dueOrCompletedLabel)
        dest.writeString(dueOrCompletedDate)
        dest.writeString(daysUntilDue)
        dest.writeString(alignsWithOptionId)
        // Lists are tagged and written element by element, and GoalMilestone elements use their
        // own Parcelable code, which is why the reader needs a class loader.
        dest.writeValue(sharedWithEmployeeIds)
        dest.writeValue(milestones)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GoalSummaryInfo> {
        /**
         * Type erasure means the list casts cannot be checked; they hold only because
         * writeToParcel put lists of those element types at these positions.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GoalSummaryInfo {
            val loader = GoalSummaryInfo::class.java.classLoader
            return GoalSummaryInfo(
                id = parcel.readString(),
                title = parcel.readString(),
                description = parcel.readString(),
                status = parcel.readString(),
                percentComplete = parcel.readValue(loader) as Int?,
                dueDate = parcel.readSerializable() as Calendar?,
                completionDate = parcel.readSerializable() as Calendar?,
                dueOrCompletedLabel = parcel.readString(),
                dueOrCompletedDate = parcel.readString(),
                daysUntilDue = parcel.readString(),
                alignsWithOptionId = parcel.readString(),
                sharedWithEmployeeIds = parcel.readValue(loader) as List<Int>?,
                milestones = parcel.readValue(loader) as List<GoalMilestone>?,
            )
        }

        override fun newArray(size: Int): Array<GoalSummaryInfo?> = arrayOfNulls(size)
    }
}
