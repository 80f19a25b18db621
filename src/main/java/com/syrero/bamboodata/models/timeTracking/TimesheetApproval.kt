package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.LocationDate
import com.syrero.android.models.Person
import java.io.Serializable

/**
 * Approval state of a timesheet; user is who sent or approved it.
 */
data class TimesheetApproval(
    val isApproved: Boolean?,
    val isPending: Boolean = false,
    val isApprovable: Boolean? = null,
    val approvedDate: LocationDate? = null,
    val dueDate: LocationDate? = null,
    val approvableDate: LocationDate? = null,
    val user: Person? = null
) : Serializable
