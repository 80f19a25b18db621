package app.home.gridlets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home.compose.WhosOutSummary
import com.syrero.android.models.home.CalendarSummaryData
import home.AppStrings
import home.HomeIcons
import ui.home.components.Gridlet

/**
 * The home calendar widget: its header opens today's calendar, its row who is out today.
 */
@Composable
fun CalendarSummary(
    data: CalendarSummaryData?,
    onTodayClicked: () -> Unit,
    onShowTeamEventsClicked: () -> Unit,
    onEventClicked: () -> Unit,
) {
    Gridlet(
        icon = HomeIcons.holidays,
        text = stringResource(AppStrings.calendar),
        onClick = onTodayClicked,
    ) {
        WhosOutSummary(data?.whosOut, true, onShowTeamEventsClicked)
    }
}
