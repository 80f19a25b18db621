/*
 * Draws a SettingsActionItem as a Compose list row: a company-coloured icon, title over subtitle,
 * and the item's onClick as the click handler.
 */
package settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrero.bamboodata.controllers.CompanyController
import rows.compose.ListItem
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun SettingsSubtitleRow(item : SettingsActionItem) {

    // When iconResId is null, -1 is passed as the icon id.
    ListItem(
        leftConfig = LeftConfig.WrappedIconCompose(item.iconResId ?: -1, Color(CompanyController.companyColor)),
        middleConfig = MiddleConfig.NameAndDescriptionCompose(item.title, item.subtitle),
        onClick = item.onClick,
    )
}
