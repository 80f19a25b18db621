/*
 * Shows the time tracking widget for a clock state, together with the forgot-to-clock-out dialog,
 * and pushes labels and callbacks into the clock view model. The dialog and the widget follow the
 * passed state on every recomposition, while the view model updates happen only inside a keyed
 * effect.
 */
package app.timetracking.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.home.compose.clockLabel
import app.timetracking.compose.ForgetToClockOutDialog
import app.util.formatHoursAndMinutes
import timetracking.clock.TimeTrackingWidgetState
import timetracking.clock.ClockViewModel
import com.syrero.bamboo.R
import app.timetracking.compose.TimeTrackingWidget as TimeTrackingWidgetContent

@Composable
fun TimeTrackingDetailView(
    viewModel: ClockViewModel,
    state: TimeTrackingWidgetState,
) {
    ForgetToClockOutDialog(
        visible = state.showForgotToClockOutNotification,
        onDismissRequest = { viewModel.setShowLocationPrompt(false) },
        onClockOutRequest = { viewModel.clockOut() },
    )

    TimeTrackingWidgetContent(state)

    // These values are rebuilt on every recomposition, but the effect keeps the ones it captured
    // at launch until thisWeekTimeLabel changes.
    val location = stringResource(R.string.select_location, viewModel.hoursWorkedToday.formatHoursAndMinutes())
    val lastWordForLabel = clockLabel(state.clockTime, state.isClockedIn, state.timesheetType)
    val context = LocalContext.current

    // Re-runs whenever the week label changes.
    LaunchedEffect(state.thisWeekTimeLabel) {
        viewModel.setSummaryText(context)
        // While the user is clocked in, the secondary label is left as it was.
        if (!state.isClockedIn) {
            viewModel.setSecondaryLabel(location)
        }
        viewModel.setLabel(lastWordForLabel)
        viewModel.setBreakCallbacks()
    }
}
