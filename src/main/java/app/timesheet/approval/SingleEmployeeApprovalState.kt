/*
 * Immutable screen state that defaults both times to -1.0 and both dates to the moment each
 * instance is built.
 */
package app.timesheet.approval

import java.util.Calendar

data class SingleEmployeeApprovalState(
    val startTime: Double = -1.0,
    val endTime: Double = -1.0,
    val startDate: Calendar = Calendar.getInstance(),
    val endDate: Calendar = Calendar.getInstance(),
    val isLoading: Boolean = false,
    val headerName: String = "",
)
