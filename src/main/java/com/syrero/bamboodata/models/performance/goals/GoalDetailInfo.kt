/*
 * Holds a goal's summary along with permission flags, alignment options, comments and related
 * people, and resolves ids against those lists. personWithUserId and sharedWith look up entries in
 * the private persons list by user id and by employee id. hasAlignedGoal and alignsWithGoal match
 * the goal's alignsWithOptionId against alignsWithOptions. writeToParcel and CREATOR must handle
 * the fields in the same order. Each nullable value is preceded by a 1 or 0 presence int, and
 * lists also carry their size.
 */
package com.syrero.bamboodata.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

import com.syrero.android.models.Person
import com.syrero.android.models.performance.goals.GoalSummaryInfo

data class GoalDetailInfo(
    val goal: GoalSummaryInfo?,
    val canAlign: Boolean = false,
    val canCreateGoals: Boolean = false,
    val alignsWithOptions: List<AlignsWithOption>? = null,
    val comments: List<GoalCommentDetails>? = null,
    private var persons: List<Person>? = null
) : Parcelable {
    /**
     * Returns null when persons is null or no person has a matching userId.
     */
    fun personWithUserId(userId: Int?): Person? =
        persons?.firstOrNull { person ->
            person.userId == userId
        }

    /**
     * Follows the order of sharedWithEmployeeIds and skips exceptEmployeeId and any id with no
     * matching person. A repeated id adds its person once per occurrence. The result is empty when
     * goal, its id list or persons is null.
     */
    fun sharedWith(exceptEmployeeId: Int): List<Person> {
        val uniqueSharedWith = mutableListOf<Person>()

        goal?.sharedWithEmployeeIds?.forEach { employeeId ->
            if (exceptEmployeeId != employeeId) {
                persons?.firstOrNull { person ->
                    person.employeeId == employeeId
                }?.let { person ->
                    uniqueSharedWith.add(person)
                }
            }
        }
        return uniqueSharedWith
    }

    val hasAlignedGoal: Boolean
        get() = goal?.alignsWithOptionId != null

    /**
     * Returns null when no option's id equals the goal's alignsWithOptionId.
     */
    val alignsWithGoal: AlignsWithOption?
        get() = alignsWithOptions?.firstOrNull { it.id == goal?.alignsWithOptionId }

    /**
     * A null list falls through the elvis to true, so the result is false. It is true only for a
     * non-null, non-empty list.
     */
    val hasComments: Boolean
        get() = !(comments?.isEmpty() ?: true)

    /**
     * Booleans are written as 1 or 0. The goal, after its presence flag, is written inline by its
     * own writeToParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        goal?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeInt(if (canAlign) 1 else 0)
        dest.writeInt(if (canCreateGoals) 1 else 0)
        alignsWithOptions?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { obj -> obj.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        comments?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { obj -> obj.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        persons?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            // writeParcelable also records the class, so reading uses readParcelable with a class
            // loader instead of a CREATOR.
            it.forEach { person -> dest.writeParcelable(person, flags) }
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalDetailInfo> = object: Parcelable.Creator<GoalDetailInfo> {
            // Each list is written as a presence flag followed by its size and elements
            override fun createFromParcel(parcel: Parcel): GoalDetailInfo = GoalDetailInfo(
                parcel.readInt().let { if (it == 0) null else GoalSummaryInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { nonNull ->
                    if (nonNull == 0)
                        null
                    else
                        mutableListOf<AlignsWithOption>().apply {
                            // The size follows the presence flag. For example, flag 1 then size 2
                            // reads two options, while flag 1 then size 0 gives an empty list
                            // rather than null.
                            repeat(parcel.readInt()) {
                                add(AlignsWithOption.CREATOR.createFromParcel(parcel))
                            }
                        }
                },
                parcel.readInt().let { nonNull ->
                    if (nonNull == 0)
                        null
                    else
                        mutableListOf<GoalCommentDetails>().apply {
                            repeat(parcel.readInt()) {
                                add(GoalCommentDetails.CREATOR.createFromParcel(parcel))
                            }
                        }
                },
                parcel.readInt().let { nonNull ->
                    if (nonNull == 0)
                        null
                    else
                        mutableListOf<Person>().apply {
                            repeat(parcel.readInt()) {
                                // Throws if readParcelable returns null for an entry.
                                add(parcel.readParcelable(GoalDetailInfo::class.java.classLoader)!!)
                            }
                        }
                }
            )

            override fun newArray(size: Int): Array<GoalDetailInfo?> = arrayOfNulls(size)
        }
    }

}
