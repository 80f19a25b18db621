/*
 * Builds the time-tracking button by choosing a label and an icon from the button state and the
 * clock-in, break and permission flags, then handing them to one of four button composables. The
 * "clocked in with breaks available" condition is worked out once here and shared by the label
 * logic and the clock-in/out button. The icon logic checks that same condition again, plus a
 * break-tracking feature toggle.
 */
package app.timetracking.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import com.syrero.bamboodata.stores.FeatureToggle
import timetracking.ButtonState

@Composable
fun TimeTrackingButton(
    buttonState: ButtonState,
    isEnabled: Boolean,
    forgotToClockOut: Boolean = false,
    isOnBreak: Boolean,
    isClockedIn: Boolean = false,
    isPendingApproval: Boolean = false,
    isReadOnly: Boolean = false,
    isLoading: Boolean,
    availableBreaks: List<BreakSummary>? = null,
    onButtonClick: () -> Unit,
    onSecondaryClick: () ->Unit = { /* do nothing */ },
    onConfigChange: (TimeEntryConfig) -> Unit = { _ -> },
    onDismiss: () -> Unit = { },
) {

    // True only when clocked in, the break list is non-null and non-empty, and the user did not
    // forget to clock out. For example, clocked in with two breaks and no forgotten clock-out
    // gives true, so the label becomes the take-a-break text. A null or empty list gives false.
    val isClockedInWithAvailableBreaks =
        isClockedIn && !availableBreaks.isNullOrEmpty() && !forgotToClockOut

    val text =
        timeTrackingText(buttonState, isEnabled, forgotToClockOut, isOnBreak, isClockedIn, isClockedInWithAvailableBreaks)
    when(buttonState){
        ButtonState.NEED_LOCATION_PERMISSION -> LocationPermsButton(text, onButtonClick, onSecondaryClick)
        ButtonState.LOCATION_WAITING -> LocationWaitingButton(text, onButtonClick)
        // The break list and the forgotten-clock-out flag keep their defaults here, because the
        // daily-entry icon does not depend on them.
        ButtonState.MDE_SDE -> DailyEntryButton(text, getButtonIcon(buttonState, isEnabled, isClockedIn), isEnabled, onButtonClick)
        ButtonState.CLOCK_IN_OUT -> {
            val buttonIcon =
                getButtonIcon(
                    buttonState,
                    isEnabled,
                    isClockedIn,
                    availableBreaks,
                    forgotToClockOut
                )
            ClockInOutButton(
                text, buttonIcon, isEnabled, isClockedIn, isPendingApproval, isReadOnly,
                isLoading, availableBreaks, forgotToClockOut, onButtonClick, onConfigChange, onDismiss,
                isClockedInWithAvailableBreaks
            )
        }
    }
}

/**
 * Returns a drawable resource id. The coffee icon also needs FeatureToggle.BreakTracking, so with
 * the toggle off a clocked-in user with breaks gets the clock-out icon.
 */
private fun getButtonIcon(
    buttonState: ButtonState,
    isEnabled: Boolean,
    isClockedIn: Boolean,
    availableBreaks: List<BreakSummary>? = null,
    forgotToClockOut: Boolean = false
) : Int {
    return when (buttonState) {
        ButtonState.NEED_LOCATION_PERMISSION -> R.drawable.bhrf_location
        ButtonState.LOCATION_WAITING -> R.drawable.bhrf_growler
        // Returns -1 as the no-icon value when the button is disabled.
        ButtonState.MDE_SDE -> if (isEnabled) R.drawable.bhrf_clock_in else -1
        ButtonState.CLOCK_IN_OUT -> {
                if (isClockedIn && !availableBreaks.isNullOrEmpty() && !forgotToClockOut && FeatureToggle.BreakTracking.isEnabled()) {
                    R.drawable.bhrf_coffee
                } else if (isClockedIn) {
                    R.drawable.bhrf_clock_out
                } else {
                    if (isEnabled) R.drawable.bhrf_clock_in else -1
                }
        }
    }
}

/**
 * Marked composable because stringResource can only be called during composition.
 */
@Composable
private fun timeTrackingText(
    buttonState: ButtonState, isEnabled: Boolean, forgotToClockOut: Boolean,
    isOnBreak: Boolean, isClockedIn: Boolean, isClockedInWithAvailableBreaks: Boolean,
) = when (buttonState) {
    // The clock-in or clock-out word is formatted into the location prompt, depending on whether
    // the user is clocked in.
    ButtonState.NEED_LOCATION_PERMISSION -> stringResource(
        R.string.string_get_location,
        stringResource(if (isClockedIn) R.string.string_clock_out else R.string.string_clock_in)
    )
    ButtonState.LOCATION_WAITING -> stringResource(R.string.string_waiting_on_location)
    ButtonState.MDE_SDE -> if (isEnabled) stringResource(R.string.bhrf_mde_button) else stringResource(R.string.string_clock_unavailable)
    ButtonState.CLOCK_IN_OUT -> {
        if (isClockedIn) {
            // This branch is checked first so it wins. When forgotToClockOut is true,
            // isClockedInWithAvailableBreaks is already false, so a user who forgot but is not on
            // a break falls through to the clock-out text.
            if (forgotToClockOut && isOnBreak) {
                stringResource(R.string.string_end_break_and_clock_out)
            } else if (isClockedInWithAvailableBreaks) {
                stringResource(R.string.string_take_a_break)
            } else {
                stringResource(R.string.string_clock_out)
            }
        } else {
            if (isEnabled) stringResource(R.string.string_clock_in) else stringResource(
                R.string.string_clock_in_unavailable
            )
        }
    }
}
