package app.timetracking.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.home.compose.clockLabel
import app.timetracking.compose.ForgetToClockOutDialog
import app.util.toFormattedString
import timetracking.clock.TimeTrackingWidgetState
import timetracking.clock.ClockViewModel
import com.syrero.bamboo.R
import widget.TimeTrackingWidgetContent

@Composable
fun TimeTrackingDetailView(
    viewModel: ClockViewModel,
    state: TimeTrackingWidgetState,
) {
    ForgetToClockOutDialog(
        show = state.showForgotToClockOutNotification,
        onDismiss = { viewModel.setForgotToClockOutDialogVisible(false) },
        onComment = { viewModel.onForgotToClockOutComment() },
    )

    TimeTrackingWidgetContent(state)

    // Both labels are recomputed on every composition, but they reach the view model only when the
    // effect below re-runs.
    val location = stringResource(R.string.select_location, viewModel.totalHours().toFormattedString())
    val lastWordForLabel = clockLabel(state.clockTime, state.isClockedIn, state.timesheetType)
    val context = LocalContext.current

    // Re-runs whenever the week label changes.
    LaunchedEffect(state.thisWeekTimeLabel) {
        viewModel.updateContext(context)
        // The location label is set only while clocked out. While clocked in, it is left untouched
        // here.
        if (!state.isClockedIn) {
            viewModel.setLocationLabel(location)
        }
        viewModel.setClockLabel(lastWordForLabel)
        viewModel.refresh()
    }
}
