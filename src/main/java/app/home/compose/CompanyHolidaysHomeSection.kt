/*
 * Renders the company holidays section as a column: a header that calls onHeaderClick when tapped,
 * then exactly one body chosen from the loading flag and the holiday list. While loading, one
 * loading row shows. Once loaded with no holidays, one row shows none with an explanatory
 * description. Otherwise each holiday gets its own row with a calendar icon, its name and its pay
 * text. The same two inputs also decide whether the header shows its chevron.
 */
package app.home.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import com.syrero.android.models.calendar.CalendarItem
import sytanor.noEffectClickable
import rows.compose.ListItem
import app.compose.calendarIconTint
import app.compose.images.SizedImage
import app.compose.images.IconSize
import app.activity.getImageResIdForCalendarItem
import app.compose.basicviews.headerView
import theme2.Dimens
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun CompanyHolidays(
    nextHolidays: List<CalendarItem>,
    isLoading: Boolean,
    onHeaderClick: () -> Unit
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    headerView(
        text = stringResource(R.string.company_holidays),
        modifier = Modifier
            .padding(vertical = Dimens.sectionSpacing)
            .noEffectClickable(onClick = { onHeaderClick() }),
        actionImageId = R.drawable.ic_holiday,
        false,
        actionImageContent = {
            // The chevron is only shown once there are holidays to open
            if (!isLoading && nextHolidays.isNotEmpty()) {
                SizedImage(
                    id = R.drawable.ic_chevron_right_24dp,
                    colorFilter = ColorFilter.tint(
                        LocalColors.current.headerActionIcon
                    ),
                    size = IconSize.XSMALL
                )
            }
        }
    )

    // Cases are checked in order, so isLoading wins and any list passed while loading is not
    // shown.
    when {
        isLoading -> {
            val nameAndDescription = MiddleConfig.NameAndDescriptionCompose(
                name = stringResource(R.string.loading),
                nameColor = LocalColors.current.loadingText
            )
            ListItem(
                modifier = Modifier.padding(bottom = Dimens.sectionSpacing),
                drawIndentedDivider = false,
                middleConfig = nameAndDescription
            )
        }

        nextHolidays.isEmpty() -> {
            val nameAndDescription = MiddleConfig.NameAndDescriptionCompose(
                name = stringResource(R.string.none),
                description = stringResource(R.string.no_upcoming_holidays)
            )
            ListItem(
                modifier = Modifier.padding(bottom = Dimens.sectionSpacing),
                drawIndentedDivider = false,
                middleConfig = nameAndDescription
            )
        }

        else -> {
            // Rows appear in list order with itemSpacing below each, rather than the
            // sectionSpacing used by the single-row states.
            nextHolidays.forEach {
                val icon = LeftConfig.WrappedIconCompose(
                    iconResId = it.getImageResIdForCalendarItem(),
                    iconTint = calendarIconTint()
                )
                val nameAndDescription = MiddleConfig.NameAndDescriptionCompose(
                    name = it.name ?: "",
                    description = it.holidayPayString()
                )
                ListItem(
                    modifier = Modifier.padding(bottom = Dimens.itemSpacing),
                    drawIndentedDivider = it != nextHolidays.last(),
                    leftConfig = icon,
                    middleConfig = nameAndDescription
                )
            }
        }
    }
}
