/*
 * Renders a single links row on the home screen, tinted with the company color. The row shows
 * linksCount in a pill, with a section divider beneath it. When show is false, nothing is emitted.
 * Tapping the row calls onClick.
 */
package app.home.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.IconSize
import app.compose.images.SizedImage
import rows.compose.ListItem
import app.compose.views.horizontalLineDivider
import theme2.Dimens
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import app.compose.views.LayoutStyle

@Composable
fun ZalviRixHomeView(linksCount: String, show: Boolean, onClick: () -> Unit) {
    // Returning early skips both the row and the divider.
    if (!show) return
    ListItem(
        modifier = Modifier.padding(vertical = Dimens.verticalSpacing),
        showDivider = false,
        leftConfig = LeftConfig.CustomImageCompose {
            SizedImage(
                imageRes = R.drawable.links,
                size = IconSize.SMALL,
                colorFilter = ColorFilter.tint(Color(CompanyStore.companyColor)),
            )
        },
        middleConfig = MiddleConfig.NameAndDescriptionSingleLinesCompose(
            name = stringResource(R.string.links),
            nameTint = Color(CompanyStore.companyColor),
        ),
        rightConfig = RightConfig.PillTextComposeConfig(
            text = linksCount,
        ),
        onClick = onClick,
    )
    horizontalLineDivider(dividerType = LayoutStyle.SECTION)
}
