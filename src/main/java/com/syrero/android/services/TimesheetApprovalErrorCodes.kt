/*
 * Pairs each timesheet-approval error with the code string it carries.
 */
package com.syrero.android.services

enum class TimesheetApprovalErrorCodes(val errorCode: String) {
  StaleData("STALE_DATA"),
  ClockedIn("CLOCKED_IN"),
  ClockedOut("CLOCKED_OUT")
}
