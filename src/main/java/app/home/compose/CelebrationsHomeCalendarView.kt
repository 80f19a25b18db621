/*
 * Builds the home-screen celebrations row. The description shows today's count, the right side
 * stacks avatars for today's celebrations, and taps go to the caller's listener.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.android.models.home.CelebrationsSummaryData
import rows.compose.ListItem
import ui.row.MiddleConfig
import ui.row.RightConfig

@Composable
fun CelebrationsCalendar(
    summaryData: CelebrationsSummaryData,
    onClickListener: () -> Unit
) {
    val nameAndDescription = MiddleConfig.NameAndDescriptionCompose(
        name = stringResource(R.string.celebrations),
        description = stringResource(
            R.string.celebrations_today, summaryData.todayCount
        )
    )
    ListItem(
        drawIndentedDivider = false,
        handleTouchFeedback = true,
        onClickListener = onClickListener,
        middleConfig = nameAndDescription,
        rightConfig = RightConfig.StackedAvatarsComposeConfig(
            photoUrls = summaryData.celebrationsToday.mapNotNull { calendarItem -> calendarItem.person?.employeeId }.map { employeeId ->
                summaryData.persons.find { it.employeeId == employeeId }?.photoUrl
            }
        )
    )
}
