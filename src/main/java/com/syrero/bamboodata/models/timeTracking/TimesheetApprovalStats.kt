package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

/**
 * One timesheet in an approval request, named by its id.
 */
data class TimesheetApprovalStats(
  val id: Int
) : Serializable {
  /** The same id, under the name the approval screens read. */
  val timesheetId: Int
    get() = id
}
