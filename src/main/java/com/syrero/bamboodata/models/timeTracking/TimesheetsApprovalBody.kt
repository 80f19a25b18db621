/*
 * Builds an approval request body from timesheet details: the earliest lastChanged value, plus one
 * stats entry for each timesheet id. Any failure while building is reported to the application
 * error handler, and the result is then null.
 */
package com.syrero.bamboodata.models.timeTracking

import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail

import java.io.Serializable

data class TimesheetsApprovalBody(
  var lastChanged: Int?,
  val timesheets: List<TimesheetApprovalStats>
) : Serializable {

  companion object {
    /**
     * Factory method to build a model
     * @param timesheets list of timesheets to create the corresponding stats for
     * @return TimesheetsApprovalBody?
     */
    fun fromTimesheets(timesheets: List<TimesheetDetail>?): TimesheetsApprovalBody? {
      var retValue: TimesheetsApprovalBody? = null

      // A null or empty list returns null without reporting an error.
      if (!timesheets.isNullOrEmpty()) {
        try {
          // Null lastChanged values are dropped before the earliest is taken, e.g. [30, null, 12]
          // gives 12. If every value is null, first() throws, and a null id throws at !!; both are
          // caught below.
          retValue = TimesheetsApprovalBody(
            lastChanged = timesheets.mapNotNull { it.lastChanged }.sorted().first(),
            timesheets = timesheets.map {
              TimesheetApprovalStats(id = it.id!!)
            }
          )
        } catch (e: Throwable) {
          BambooApplication.instance().handleError(e)
        }
      }

      return retValue
    }
  }
}
