/*
 * Draws a full-width bar that shows the active filter's title in a brand pill next to a clickable
 * clear icon. Its only behaviour is passing a tap on the icon to the caller's callback, so
 * clearing the filter itself is left to the caller.
 */
package app.directory.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.directory.DirectoryIcons
import app.encore.theme.EncoreTheme
import encore.components.PillStyle
import encore.components.images.iconContent
import encore.components.EncorePill
import j5.dropShadow

/**
 * Stateless: the title and the clear action both come from the caller, so the row only changes
 * when the caller passes a new title.
 */
@Composable
fun FilterRow(
    filterTitle: String,
    onClearFilterClicked: () -> Unit) {
    // Modifiers apply in order. The shadow wraps the whole row, then the background fills the full
    // width before the padding insets the content, so the padded edge is filled too. SpaceBetween
    // puts the pill at the start and the icon at the end.
    Row(
        modifier = Modifier
            .dropShadow(
                shape = RectangleShape,
                color = Color.Black,
                EncoreTheme.shadow.standard,
            )
            .fillMaxWidth()
            .background(
                color = EncoreTheme.colors.surface.default
            )
            .padding(
                horizontal = EncoreTheme.spacing.medium,
                vertical = EncoreTheme.spacing.small
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        EncorePill(
            label = filterTitle,
            style = PillStyle.BRAND,
        )
        val clearIcon = DirectoryIcons.clearIcon
        iconContent(
            modifier = Modifier.clickable {
                onClearFilterClicked()
            },
            iconResId = clearIcon,
            iconColor =  EncoreTheme.colors.text.primary,
        )
    }
}
