/*
 * Draws the label for an input as a row: an optional icon, then semibold body text, vertically
 * centred and packed at the start. Icon and text colors default to the theme's primary text color,
 * and the icon size and gap come from the theme spacing.
 */
package textinput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import app.encore.theme.EncoreTheme

/**
 * With a null icon the row holds only the text, with no leading gap.
 */
@Composable
fun EncoreInputLabel(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    iconTint: Color = EncoreTheme.colors.text.primary,
    textColor: Color = EncoreTheme.colors.text.primary
) {
    // Use a row to display the icon and text
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Add the icon if it is not null
        icon?.let {
            // The null contentDescription leaves the icon out of accessibility, so only the label
            // text is read.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(EncoreTheme.spacing.iconSize),
                tint = iconTint
            )

            // The gap sits inside the let block, so it appears only when an icon is drawn.
            Spacer(modifier = Modifier.width(EncoreTheme.spacing.iconTextGap))
        }

        // Add the text
        Text(
            text = text,
            color = textColor,
            fontWeight = FontWeight.SemiBold,
            style = EncoreTheme.typography.body
        )
    }
}
