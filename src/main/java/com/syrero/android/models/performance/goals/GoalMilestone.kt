package com.syrero.android.models.performance.goals

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One milestone of a goal; it counts as done once completedDateTime is set.
 */
@Parcelize
data class GoalMilestone(
    val id: Int?,
    val title: String?,
    val completedDateTime: Date?,
) : Parcelable
