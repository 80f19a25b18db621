/*
 * Renders a signature-request inbox entry as a clickable list row. The row shows a large tinted
 * icon in a 40 by 40 box, with the file name above a "requested by … on …" line. Outside previews
 * the icon tint comes from CompanyStore.companyColor; inside previews it uses the theme's icon
 * tint.
 */
package app.inbox.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.formatMonthDayYear
import com.syrero.android.models.inbox.InboxItem
import com.syrero.android.models.inbox.SignatureInboxItem
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.IconSize
import rows.compose.ListItem
import com.syrero.bamboo.R
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
internal fun SignatureInboxSectionItem(
    item: SignatureInboxItem,
    iconResId: Int,
    onItemClick: (InboxItem) -> Unit,
    enabled: Boolean = true,
    showDivider: Boolean = true
) {
    // Previews have no company store data, so a theme color is used instead
    val inInspectionMode = LocalInspectionMode.current
    val leftConfig = LeftConfig.WrappedIconCompose(
        iconResId = iconResId,
        iconTint = if (inInspectionMode) {
            LocalColors.current.iconTint()
        } else {
            // The stored company color value is converted into a Compose Color for the icon tint.
            Color(CompanyStore.companyColor)
        },
        iconSize = IconSize.LARGE,
        boxSize = LeftConfig.CustomSize(40, 40),
    )
    // A missing file name, person or created date becomes an empty string, so the row still
    // renders and the resource simply receives an empty argument in that slot.
    val name = item.fileName ?: ""
    val employeeName = item.person?.displayName ?: ""
    val requestDate = item.createdDate?.let { it.formatMonthDayYear() } ?: ""
    // The employee name and the request date fill the requested_by_on string in that order.
    val description = stringResource(R.string.requested_by_on, employeeName, requestDate)

    val middleConfig = MiddleConfig.NameAndDescriptionSingleLinesCompose(
        name = name,
        description = description
    )
    ListItem(
        modifier = Modifier
            .clickable(enabled = enabled) { onItemClick(item) }
            .padding(vertical = 5.dp),
        enabled = enabled,
        showDivider = showDivider,
        middleConfig = middleConfig,
        leftConfig = leftConfig
    )
}
