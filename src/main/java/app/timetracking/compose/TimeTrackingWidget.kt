package app.timetracking.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.timetracking.button.TimeTrackingButton
import theme2.Dimens
import timetracking.clock.TimeTrackingWidgetState

/**
 * The clock widget as ClockViewModel's state describes it: the clock header (time today, clock
 * info, project, notes, holiday, this week) above the main button. A forgotten clock-out
 * highlights the header. The button reports taps, the why-link and the entry type chosen from its
 * menu through the state's callbacks.
 */
@Composable
fun TimeTrackingWidget(state: TimeTrackingWidgetState) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimens.paddingMedium),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        mainClockView(
            timeTodayLabel = state.timeTodayLabel,
            thisWeekTimeLabel = state.thisWeekTimeLabel,
            clockingInfoLabel = state.clockingInfoLabel,
            projectLabel = state.projectLabel,
            notesLabel = state.notesLabel,
            holidayDateLabel = state.holidayDateLabel,
            isClockedIn = state.isClockedIn,
            isHighlighted = state.forgotToClockOut,
            showDetails = state.hasLocation,
            timesheetType = state.timesheetType,
            breaks = state.availableBreaks,
        )
        TimeTrackingButton(
            buttonState = state.buttonState,
            isEnabled = state.isEnabled && state.canClock,
            forgotToClockOut = state.forgotToClockOut,
            isOnBreak = false,
            isClockedIn = state.isClockedIn,
            isReadOnly = !state.canEdit,
            isLoading = state.isLoading,
            availableBreaks = state.availableBreaks,
            onButtonClick = state.onButtonClick,
            onSecondaryClick = state.onWhyModalClick,
            onConfigChange = state.navToTimeEntry,
        )
    }
}
