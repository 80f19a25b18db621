/*
 * Shows one tappable row in a change history list. The row has a company-tinted edit icon and a
 * single-line title whose plural form and number both come from index. It passes taps to onClick.
 */
package app.timeentry.picker

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.pluralStringResource
import app.compose.companyColor
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboo.R
import rows.compose.ListItem
import theme2.Dimens
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun ChangeHistoryRow(
    index: Int,
    onClick: () -> Unit
) {

    // The index is passed twice to pluralStringResource: once to choose the plural form and once
    // as the format argument. For example, 3 picks the "other" form and fills in 3.
    ListItem(
        modifier = Modifier.padding(bottom = Dimens.Rows.bottomPadding),
        showDivider = false,
        leftConfig = LeftConfig.CustomImageCompose {
            SizedImage(
                R.drawable.icon_edit_rounded,
                size = IconSize.MEDIUM,
                colorFilter = ColorFilter.tint(companyColor())
            )
        },
        middleConfig = MiddleConfig.NameAndDescriptionSingleLinesCompose(
            name = pluralStringResource(
                R.plurals.change_history_row, index, index
            )
        ),
        onClick = onClick
    )
}
