/*
 * Compose title row for a settings entry: a navigation-style ListItem whose headline shows the
 * item's title at the title font size, and whose click runs the item's callback.
 */
package settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rows.compose.ListItem
import slots.SlotContent
import theme2.AppTypography
import theme2.Dimens

@Composable
fun SettingsTitleRow(item: SettingsClickItem) {

    ListItem(
        modifier = Modifier.padding(vertical = Dimens.spacingSmall),
        isNavItem = true,
        headline = SlotContent.Custom {
            val fontSize = AppTypography.titleFontSize
            Text(
                item.title,
                fontSize = fontSize
            )
        },
        onClick = {
            item.onClick()
        }
    )
}
