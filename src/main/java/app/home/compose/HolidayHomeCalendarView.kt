/*
 * Draws one holiday as a calendar list row. The row has a large icon chosen from the holiday and
 * the holiday's name in a localized label. Tapping it calls onClickListener.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.activity.getImageResIdForNewCalendarItem
import com.syrero.bamboo.R
import com.syrero.android.models.calendar.Holiday
import app.compose.images.IconSize
import rows.compose.ListItem
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun HolidayHomeCalendarView(holiday: Holiday, show: Boolean, onClickListener: () -> Unit) {
    ListItem(
        showDivider = show,
        leftConfig = LeftConfig.WrappedIconCompose(
            iconResId = holiday.getImageResIdForNewCalendarItem(),
            iconSize = IconSize.LARGE,
        ),
        middleConfig = MiddleConfig.StandardCompose(
            primary = stringResource(R.string.holiday_multiple, holiday.name),
        ),
        onClick = onClickListener,
    )
}
