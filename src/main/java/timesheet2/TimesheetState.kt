/*
 * Holds, as one immutable value, what a timesheet screen shows: the pay period and its labels,
 * stats and daily detail items, clock state and location, overtime and week or period totals, and
 * the approval flow's status, loading and error flags. Every field has a default, so
 * TimesheetState() builds an empty starting state, and changes are made with copy().
 */
package timesheet2

import com.syrero.bamboodata.domains.timeTracking.IDailyDetailDisplayItem
import com.syrero.bamboodata.domains.timeTracking.ITimeSheetSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import androidx.compose.material.SnackbarHostState

/**
 * Because this is a data class, equals and copy cover every property, navToApproval and
 * snackbarHostState included. copy() keeps the same SnackbarHostState instance, while each
 * default-constructed state gets a new one. The three Res fields start at -1.
 */
data class TimesheetState(
    val payPeriodLabel: String = "",
    val periodIndex: Int = 0,
    val stats: List<TimesheetStats> = emptyList(),
    val dailyDetailList: List<IDailyDetailDisplayItem> = emptyList(),
    val timesheetType: TimesheetType = TimesheetType.Single,
    val forgotToClockOut: Boolean = false,
    val clockStateInfo: ClockStateInfo? = null,
    val locationNow: LocationDate = LocationDate("", ""),
    val isTimesheetSummaryVisible: Boolean = false,
    val isThisPeriod: Boolean = true,
    val totalHourLabel: String = "",
    val managerApprovalName: String = "",
    val approvalDate: String = "",
    val dateRangeText: String = "",
    val hasOvertime: Boolean = false,
    val timesheetSummary: ITimeSheetSummary? = null,
    val isApproved: Boolean = false,
    val canApprove: Boolean = false,
    val isApprovalButtonLoading: Boolean = false,
    val showApprovalErrorModal: Boolean = false,
    val showApprovalErrorFullScreen: Boolean = false,
    val approvalErrorTitleRes: Int = -1,
    val approvalErrorMessageRes: Int = -1,
    val approvalConfirmationRes: Int = -1,
    val refreshAfterDismiss: Boolean = false,
    val showOvertimeError: Boolean = false,
    val snackbarHostState: SnackbarHostState = SnackbarHostState(),
    val weekTotal: Double = 0.0,
    val periodTotal: Double = 0.0,
    val weekLabel: String = "",
    val periodLabel: String = "",
    val navToApproval: () -> Unit = {}
)
