/*
 * Immutable snapshot of everything a time-tracking clock widget shows: labels, flags, clock time,
 * timesheet type, breaks and the click callbacks it invokes. Callers build a new value, typically
 * with copy, rather than mutating one.
 */
package timetracking.clock

import timetracking.ButtonState
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import com.syrero.bamboodata.models.timeTracking.TimesheetType

/**
 * With all defaults an instance is loading, cannot clock, is clocked out and has no-op callbacks.
 * Because lambdas are properties, data-class equality compares their references, so copies that
 * receive fresh lambdas never compare equal.
 */
data class TimeTrackingWidgetState(
    val buttonState: ButtonState = ButtonState.MDE_SDE,
    val isEnabled: Boolean = false,
    val forgotToClockOut: Boolean = false,
    val canEdit: Boolean = true,
    val isClockedIn: Boolean = false,
    val canClock: Boolean = false,
    val isLoading: Boolean = true,
    val onButtonClick: () -> Unit = {},
    val onWhyModalClick: () -> Unit = {},
    val navToTimeEntry: (entryType: TimeEntryConfig) -> Unit = {},
    val timeTodayLabel: String = "",
    val thisWeekTimeLabel: String = "",
    val clockingInfoLabel: String = "",
    val projectLabel: String = "",
    val hasProjects: Boolean = false,
    val notesLabel: String = "",
    val holidayDateLabel: String = "",
    val hasLocation: Boolean = false,
    val clockTime: LocationDate = LocationDate("", ""),
    val timesheetType: TimesheetType = TimesheetType.Clock,
    val showForgotToClockOutNotification: Boolean = false,
    val availableBreaks: List<BreakSummary>? = null,
    val onEditEntryClick: () -> Unit = {},
    val onClockOutClick: () -> Unit = {}
)
