package timesheetui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.timetracking.list.TimeTrackingDetailView
import timesheet.PayPeriodRow
import timesheet.TimesheetApprovalSummary
import timesheet.TimesheetSummary
import timesheet.WeekVsPeriodTotal
import timesheet2.TimesheetState
import timesheet2.TimesheetViewModel
import timetracking.clock.ClockViewModel

/**
 * The pieces the timesheet screen stacks in its list, each drawn with the timesheet components
 * from the state the timesheet view model publishes.
 */

/**
 * The pay period picker. Choosing a period shows its title, remembers its index and id, and loads
 * that period's timesheet in place of the one shown.
 */
@Composable
fun PayPeriodHeader(state: TimesheetState, periodTitle: MutableState<String>, viewModel: TimesheetViewModel) {
    PayPeriodRow(periodTitle.value, state.stats) { title, id, index ->
        periodTitle.value = title
        viewModel.setSelectedIndex(index)
        viewModel.setTimesheetId(id)
        viewModel.loadDetail(id, removeOldTimesheetId = true)
    }
}

/**
 * While the timesheet is in its approval window, the approval summary (with the approve button
 * when the sheet can be approved); otherwise the week and pay period totals.
 */
@Composable
fun TimesheetStatsRow(state: TimesheetState, viewModel: TimesheetViewModel) {
    val summary = state.timesheetSummary
    if (state.isTimesheetSummaryVisible && summary != null) {
        TimesheetApprovalSummary(
            isPendingApproval = state.canApprove,
            dateRangeText = state.dateRangeText,
            totalHourLabel = state.totalHourLabel,
            managerApprovalName = state.managerApprovalName,
            approvalDate = state.approvalDate,
            isSubmitted = state.isApproved,
            summary = summary,
            showApprovedBadge = state.isApproved,
            showApproveButton = state.canApprove,
            isApproveButtonEnabled = !state.isApprovalButtonLoading,
            onApproveClick = { viewModel.submitApproval() }
        )
    } else {
        WeekVsPeriodTotal(state.weekTotal, state.weekLabel, state.periodTotal, state.periodLabel)
    }
}

/** The clock widget, shown only when [visible]. */
@Composable
fun ClockCard(visible: Boolean, viewModel: ClockViewModel) {
    if (!visible) return
    val clockState by viewModel.uiState.collectAsState()
    TimeTrackingDetailView(viewModel, clockState)
}

/**
 * The timesheet's summary rows (approved, overtime, holiday and time off hours). The clocked-in
 * row is listed only while the clock widget is hidden.
 */
@Composable
fun TimesheetStatusBanner(clockCardVisible: Boolean, state: TimesheetState) {
    val summary = state.timesheetSummary ?: return
    TimesheetSummary(summary, isSummaryFragment = true, isClockedInRowVisible = !clockCardVisible)
}
