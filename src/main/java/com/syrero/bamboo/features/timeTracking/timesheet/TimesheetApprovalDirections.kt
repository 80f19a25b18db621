/*
 * Builds the navigation action that opens timesheet approval for one employee, passing that
 * employee's info and the approval body through unchanged.
 */
package com.syrero.bamboo.features.timeTracking.timesheet

import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import app.navigation.NavDirections

class TimesheetApprovalDirections {

    companion object {
        fun create(timeSheetEmployeeInfo: TimeSheetEmployeeInfo, approvalBody: TimesheetsApprovalBody) =
            NavDirections.timesheetApprovalAction(timeSheetEmployeeInfo, approvalBody)
    }
}
