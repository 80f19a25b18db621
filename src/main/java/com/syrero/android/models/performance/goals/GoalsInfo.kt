/*
 * Holds goal-list data: permissions, filters, goals, people, per-goal comment counts and errors,
 * with lookups by goal id. The model flattens itself into a Parcel, and CREATOR reads it back
 * field by field in the same fixed order. Each nullable list is written as a presence flag, then a
 * size, then its elements. Changing the order or encoding on one side without the other misaligns
 * every later read.
 */
package com.syrero.android.models.performance.goals

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.APIErrorResponse
import com.syrero.android.models.Person
import com.syrero.android.models.performance.GoalFilterInfo
import kotlinx.parcelize.parcelableCreator

data class GoalsInfo(
        val canCreateGoals: Boolean = false,
        val canAlign: Boolean = false,
        val filters: List<GoalFilterInfo>? = null,
        val selectedFilter: String? = null,
        val goals: List<GoalSummaryInfo>? = null,
        val persons: List<Person>? = null,
        val comments: List<GoalCommentSummary>? = null,
        val errors : List<APIErrorResponse>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0, and the creator reads any nonzero int as true.
        dest.writeInt(if (canCreateGoals) 1 else 0)
        dest.writeInt(if (canAlign) 1 else 0)
        // A null list writes a single 0, while an empty list writes 1 then 0, so null and empty
        // stay distinct after a round trip.
        if (filters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(filters.size)
            filters.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // The string is written between filters and goals, and the creator reads it at that same
        // position.
        dest.writeString(selectedFilter)
        if (goals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(goals.size)
            goals.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (persons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(persons.size)
            persons.forEach {
                // Unlike the other lists, people go through writeParcelable, which also records
                // each element's class, so the creator must read them with readParcelable and a
                // class loader.
                dest.writeParcelable(it, flags)
            }
        }
        if (comments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(comments.size)
            comments.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (errors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errors.size)
            errors.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null when there is no comments list or no entry for the goal. Otherwise it returns
     * the count, with 0 when the count is null, followed by a space; a count of 3 gives "3 ".
     */
    fun commentSummary(goalId: String, context: Context): String? {
        val goalComments = comments?.firstOrNull { it.goalId == goalId } ?: return null
        return "${goalComments.commentCount ?: 0} "
    }

    fun hasComments(goalId: String): Boolean {
        // The result is false when the list is missing, the goal has no entry, or its count is
        // null or 0.
        val goalComments = comments?.firstOrNull { it.goalId == goalId }
        return (goalComments?.commentCount ?: 0) > 0
    }

    /**
     * @param goalId The ID of the GoalSummaryInfo (not the comment summary)
     * @return Boolean to determine if the associated GoalSummaryInfo has a description
     */
    fun hasDescription(goalId: String): Boolean {
        val goalSummaryInfo = goals?.firstOrNull { it.id == goalId }
        // A missing goal, a null description or an empty string all yield false.
        return goalSummaryInfo?.description?.isNotEmpty() ?: false
    }

    companion object CREATOR : Parcelable.Creator<GoalsInfo> {
        override fun createFromParcel(parcel: Parcel): GoalsInfo {
            return GoalsInfo(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            // MutableList reads the size first, then calls the creator that many
                            // times, consuming the elements in sequence.
                            MutableList(parcel.readInt(), { GoalFilterInfo.CREATOR.createFromParcel(parcel) })
                        }
                    },
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            MutableList(parcel.readInt(), { GoalSummaryInfo.CREATOR.createFromParcel(parcel) })
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            // Entries are kept exactly as read, without a null check
                            MutableList(parcel.readInt(), { parcel.readParcelable<Person>(GoalsInfo::class.java.classLoader) }) as List<Person>
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            MutableList(parcel.readInt(), { GoalCommentSummary.CREATOR.createFromParcel(parcel) })
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            // parcelableCreator looks up the CREATOR of APIErrorResponse, matching
                            // the direct writeToParcel calls used when writing.
                            MutableList(parcel.readInt(), { parcelableCreator<APIErrorResponse>().createFromParcel(parcel) })
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<GoalsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
