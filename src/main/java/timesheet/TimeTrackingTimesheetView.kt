/*
 * Composes the clock area of the timesheet screen. It shows a forgot-to-clock-out dialog when the
 * widget state asks for one, draws the tracking widget, and writes label text back into
 * ClockViewModel. The labels are built during composition from the state and from the view model's
 * hours worked today. They are pushed into the view model inside an effect keyed on summary.
 */
package timesheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.home.compose.clockLabel
import app.timetracking.compose.ForgetToClockOutDialog
import app.timetracking.compose.TimeTrackingWidget
import app.util.formatHoursAndMinutes as formatHoursWorked
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import timetracking.clock.ClockViewModel
import timetracking.clock.TimeTrackingWidgetState

@Composable
fun TimeTrackingTimesheetView(
    viewModel: ClockViewModel,
    state: TimeTrackingWidgetState,
    summary: TimesheetSummary
) {
    // Dismissing the dialog clears the flag through setShowLocationPrompt, while the trailing
    // confirm lambda clocks out.
    ForgetToClockOutDialog(visible =
                               state.showForgotToClockOutNotification,
                           onDismissRequest = {
                               viewModel.setShowLocationPrompt(showNotification = false)
                           }) {
        viewModel.clockOut()
    }
    TimeTrackingWidget(state)
    val clockLabel = clockLabel(locationDate = state.clockTime,
                                         isClockedIn = state.isClockedIn,
                                         timesheetType = state.timesheetType)
    val stringId = R.string.timesheets_stats_hours_worked
    val hoursWorked =
        stringResource(stringId, viewModel.hoursWorkedToday.formatHoursWorked())
    // The context is read here because the LaunchedEffect body is not composable and cannot read
    // LocalContext.
    val context = LocalContext.current
    // The effect restarts only when summary changes. The launched block keeps the label values
    // from the composition that started it. The secondary label is updated only while clocked out.
    LaunchedEffect(summary) {
        viewModel.setSummaryText(context)
        if (!state.isClockedIn) viewModel.setSecondaryLabel(hoursWorked)
        viewModel.setLabel(clockLabel)
        viewModel.setBreakCallbacks()
    }
}
