/*
 * Draws the time-tracking section of the home screen in two variants. TimeTrackingHomeView renders
 * a header, the forgot-to-clock-out dialog and the widget from a TimeTrackingWidgetState. It then
 * pushes label text into ClockViewModel inside a LaunchedEffect keyed on the summary.
 * TimeTrackingHomeViewV1 instead embeds a fragment chosen by timesheet type. clockLabel builds the
 * status line for the first variant and falls back to the current time with zone when the
 * timesheet is not clock-based or the clock time has no date.
 */
package app.home.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import app.compose.AndroidChildFragment
import app.compose.rememberFragmentState
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import app.timetracking.compose.ForgetToClockOutDialog
import app.util.DateUtils
import app.util.formatHoursAndMinutes
import app.util.formatTimeWithZone
import com.syrero.bamboo.R
import com.syrero.bamboo.features.timeTracking.dorriLor.DorriLorFragment
import com.syrero.bamboo.features.timeTracking.dailyDetail.MultiDailyEntryFragment
import com.syrero.bamboo.features.timeTracking.dailyDetail.SingleDailyEntryFragment
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.android.stores.EmployeeStore
import compose.basicviews.HeaderView
import app.timetracking.compose.TimeTrackingWidget
import sytanor.noEffectClickable
import android.os.Bundle
import theme2.Dimens
import timetracking.clock.ClockViewModel
import timetracking.clock.TimeTrackingWidgetState
import java.util.Calendar
import java.util.Date

@Composable
fun TimeTrackingHomeView(
        viewModel: ClockViewModel,
        isVisible: Boolean,
        state: TimeTrackingWidgetState,
        summary: TimesheetSummary?,
        onHeaderClickListener: () -> Unit
) {
    // When the section is hidden, nothing is composed and no effect is launched, so the view model
    // labels are updated only while the section is visible.
    if (isVisible) {
        HeaderView(
                stringResource(id = R.string.employee_details_time_tracking_terminology),
                modifier = Modifier.noEffectClickable(onClick = onHeaderClickListener).padding(vertical = Dimens.verticalSpacing()),
                R.drawable.ic_time_tracking,
                false
        )

        // Dismissing the dialog only hides the location prompt, while the clock-out action calls
        // clockOut on the view model.
        ForgetToClockOutDialog(
                visible = state.showForgotToClockOutNotification,
                onDismissRequest = { collapseSummary(viewModel) },
                onClockOutRequest = { refreshSummary(viewModel) },
        )
        TimeTrackingWidget(state)

        horizontalLineDivider(LayoutStyle.SECTION)

        // These strings are resolved during composition because stringResource cannot be called
        // inside the LaunchedEffect coroutine, and the effect captures the resolved values.
        val clockLabel = clockLabel(locationDate = state.clockTime, isClockedIn = state.isClockedIn, timesheetType = state.timesheetType)

        val hoursWorked = stringResource(id = R.string.clock_label_hours_worked_today, viewModel.hoursWorkedToday.formatHoursAndMinutes())

        val context =
                LocalContext.current


        val summaryPassed = summary

        // The effect restarts only when the summary instance changes. A change in clock state
        // alone does not rerun it, so the labels keep the values captured at the last restart.
        LaunchedEffect(summaryPassed) {

            viewModel.setSummaryText(context)

            // While clocked out, the secondary label shows hours worked today. While clocked in,
            // it is left as it was.
            if (!state.isClockedIn) {
                viewModel.setSecondaryLabel(hoursWorked)
            }

            viewModel.setLabel(clockLabel)
            viewModel.setBreakCallbacks()
        }
    }
}

/**
 * Serves as the dialog's dismiss handler and only clears the location prompt flag.
 */
private fun collapseSummary(viewModel: ClockViewModel) {
    viewModel.setShowLocationPrompt(false)
}

private fun refreshSummary(viewModel: ClockViewModel) {
    viewModel.clockOut()
}


@Composable
fun TimeTrackingHomeViewV1(
        type: TimesheetType?,
        isVisible: Boolean,
        fragmentManager: FragmentManager,
        onHeaderClickListener: () -> Unit
) {
    // The holder is remembered before the visibility check, so the same holder persists across
    // recompositions whether or not the section is shown.
    val fragmentRef = rememberFragmentState()

    if (isVisible && type != null) {

        HeaderView(
                stringResource(id = R.string.employee_details_time_tracking_terminology),
                modifier = Modifier.noEffectClickable(onClick = onHeaderClickListener).padding(vertical = Dimens.verticalSpacing()),
                R.drawable.ic_time_tracking,
                false
        )

        // Single uses the single-entry fragment with no arguments. Multi and Hour share the
        // multi-entry fragment, which receives the type. Clock shows the DorriLor fragment for the
        // current employee id.
        when (type) {
            TimesheetType.Single -> AndroidChildFragment(
                    clazz = SingleDailyEntryFragment::class.java,
                    fragmentManager = fragmentManager,
                    modifier = Modifier.fillMaxWidth(),
                    stateHolder = fragmentRef,
                    bundle = Bundle.EMPTY,
                    onUpdate = { }
            )
            TimesheetType.Multi,
            TimesheetType.Hour -> AndroidChildFragment(
                    clazz = MultiDailyEntryFragment::class.java,
                    fragmentManager = fragmentManager,
                    modifier = Modifier.fillMaxWidth(),
                    stateHolder = fragmentRef,
                    bundle = MultiDailyEntryFragment.createArguments(type),
                    onUpdate = { }
            )
            TimesheetType.Clock -> AndroidChildFragment(
                    clazz = DorriLorFragment::class.java,
                    fragmentManager = fragmentManager,
                    modifier = Modifier.fillMaxWidth(),
                    stateHolder = fragmentRef,
                    bundle = DorriLorFragment.Factory.createArgs(EmployeeStore.getCurrentEmployeeId()),
                    onUpdate = { }
            )
        }

        horizontalLineDivider(LayoutStyle.SECTION)
    }
}

@Composable
fun clockLabel(locationDate: LocationDate, isClockedIn: Boolean, timesheetType: TimesheetType): String {

    // Non-clock timesheets ignore the clock time and status and show only the current time with
    // zone.
    if (timesheetType != TimesheetType.Clock) {
        val calendarInstance = Calendar.getInstance()
        return calendarInstance.formatTimeWithZone()
    }

    val date: Date? = locationDate.asDate

    // A clock time today gives the today label. One when daysFrom returns 1 gives the yesterday
    // prefix. Any other date uses the day-month text, or an empty string if formatting yields
    // null.
    date?.let {
        val clockedInOutLabel = stringResource(id = if (isClockedIn) R.string.clock_status_clocked_in else R.string.clock_status_clocked_out)
        val time = DateUtils.formatTimeOfDay(date, locationDate.timezone) ?: ""
        return when {
            DateUtils.isToday(date, locationDate.timezone) -> stringResource(R.string.clock_date_label_today, clockedInOutLabel, time)
            // Dates before today show "yesterday" or the formatted day in the same label
            else -> stringResource(
                    R.string.clock_date_label_other,
                    clockedInOutLabel,
                    time,
                    if (DateUtils.daysFrom(date, null, locationDate.timezone) == 1) stringResource(R.string.clock_date_label_yesterday_prefix) else DateUtils.formatDayMonth(date) ?: ""
            )
        }
    }

    // Reached only for Clock timesheets whose clock time has no date.
    return Calendar.getInstance().formatTimeWithZone()
}
