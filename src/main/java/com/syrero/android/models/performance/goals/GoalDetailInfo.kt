/*
 * Holds one goal together with permission flags, the options it can align with, its comments and a
 * list of people, and resolves the ids stored in the goal against those lists. The lookup methods
 * read the goal's alignsWithOptionId and sharedWithEmployeeIds and search the lists in order. For
 * Parcelable, writeToParcel puts a 0/1 presence flag before each nullable field, and a size before
 * each list's elements. createFromParcel must read these back in exactly the same order.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

import com.syrero.android.models.Person

data class GoalDetailInfo(
    val goal: GoalSummaryInfo?,
    val canAlign: Boolean = false,
    val canCreateGoals: Boolean = false,
    val alignsWithOptions: List<AlignsWithOption>? = null,
    val comments: List<GoalCommentDetails>? = null,
    private var persons: List<Person>? = null,
) : Parcelable {

    /**
     * Only a non-empty comment list counts as having comments; a null list gives false.
     */
    val hasComments
        get() = comments?.isEmpty() == false

    /**
     * True whenever the goal carries an option id, even if no entry in alignsWithOptions has that
     * id.
     */
    val hasAlignedGoal
        get() = goal?.alignsWithOptionId != null

    /**
     * Gives the first option whose id equals the goal's alignsWithOptionId, or null when the list
     * is null or nothing matches.
     */
    fun getAlignsWithGoal(): AlignsWithOption? = alignsWithOptions?.find {
        it.id == goal?.alignsWithOptionId
    }

    /**
     * Matches on userId, whereas sharedWith matches on employeeId.
     */
    fun personWithUserId(id: Int?): Person? = persons?.find {
        it.userId == id
    }

    /**
     * Keeps the order of sharedWithEmployeeIds and drops ids with no matching person; e.g. ids [3,
     * 5, 7], exceptEmployeeId 5 and people with employee ids 3 and 9 give [person 3].
     */
    fun sharedWith(exceptEmployeeId: Int): List<Person> {
        val shared = ArrayList<Person>()
        goal?.sharedWithEmployeeIds?.forEach still@ { id ->
            if (exceptEmployeeId == id) return@still
            val person = persons?.find {
                it.employeeId == id
            }
            person?.let { shared.add(it) }
        }
        return shared
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The goal's own fields follow only after a 1 flag, so the reader knows whether to call
        // GoalSummaryInfo.CREATOR.
        if (goal == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            goal.writeToParcel(dest, flags)
        }
        dest.writeInt(if (canAlign) 1 else 0)
        dest.writeInt(if (canCreateGoals) 1 else 0)
        // Each list is written as flag, size, then elements; the size lets the reader presize the
        // list and know how many elements to read.
        if (alignsWithOptions == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(alignsWithOptions.size)
            alignsWithOptions.forEach { it.writeToParcel(dest, flags) }
        }
        if (comments == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(comments.size)
            comments.forEach { it.writeToParcel(dest, flags) }
        }
        if (persons == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // persons is a var property, so it is not smart-cast after the null check; hence the
            // !! calls.
            dest.writeInt(persons!!.size)
            // These elements go through writeParcelable, which also records their class, unlike
            // the other lists, whose elements are written inline and rebuilt with their CREATOR.
            persons!!.forEach { dest.writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalDetailInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GoalDetailInfo {
            // Kotlin evaluates these arguments in the order written, which is what keeps the reads
            // aligned with writeToParcel.
            return GoalDetailInfo(
                goal = if (parcel.readInt() == 0) null else GoalSummaryInfo.CREATOR.createFromParcel(parcel),
                canAlign = parcel.readInt() != 0,
                canCreateGoals = parcel.readInt() != 0,
                alignsWithOptions = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<AlignsWithOption>(size).apply {
                        repeat(size) { add(AlignsWithOption.CREATOR.createFromParcel(parcel)) }
                    }
                },
                comments = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<GoalCommentDetails>(size).apply {
                        repeat(size) { add(GoalCommentDetails.CREATOR.createFromParcel(parcel)) }
                    }
                },
                // Elements are kept exactly as read, including null entries
                persons = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Person?>(size).apply {
                        repeat(size) { add(parcel.readParcelable(GoalDetailInfo::class.java.classLoader)) }
                    }
                } as List<Person>
            )
        }

        override fun newArray(size: Int): Array<GoalDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
