/*
 * Pairs three timesheet approval failure states with their string error codes.
 */
package com.syrero.bamboodata.api.services

enum class TimesheetApprovalErrorCodes(val errorCode: String){
    StaleData(errorCode = "STALE_DATA"),
    ClockedIn(errorCode = "CLOCKED_IN"),
    ClockedOut(errorCode = "CLOCKED_OUT")
}
