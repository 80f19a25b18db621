/*
 * Collects the fields posted for a goal. Only title is a constructor property, so equals,
 * hashCode, copy and toString cover the title alone. The other fields start empty or null.
 */
package com.syrero.android.models.performance.goals

import java.util.Calendar

/**
 * This class represents the information in goal POST calls
 */
data class PostedGoalInfo(
        var title: String? = null
) {
    var description: String? = null
    var percentComplete: Int = 0

    var milestones: MutableList<PostedMilestone> = ArrayList()

    var completionDate: Calendar? = null
    var dueDate: Calendar? = null

    var alignsWithOptionId: String? = null
    var milestonesEnabled: Boolean? = null

    var sharedWithEmployeeIds: MutableList<Int> = ArrayList()

    var deletedMilestoneIds: MutableList<Int> = ArrayList()
}
