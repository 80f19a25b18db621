/*
 * Renders a centred, vertically stacked empty-state block: an optional image, a bold heading,
 * optional body text and an optional row of up to two buttons. Each optional piece is emitted only
 * when its argument is non-null. The spacers that separate the pieces sit inside those same null
 * checks, so an absent part leaves no gap. Spacing, colours and font sizes are read from
 * EncoreTheme when the block is composed.
 */
package encore.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import encore.components.images.EncoreImage

/**
 * primaryText is the only required content; every other slot defaults to null, and size and
 * colorFilter only take effect when icon is set.
 */
@Composable
fun EncoreBlankState(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    size: IconSize = IconSize.ENORMOUS_128,
    colorFilter: ColorFilter? = null,
    primaryText: String,
    secondaryText: String? = null,
    primaryAction: BlankStateButtonConfig? = null,
    secondaryAction: BlankStateButtonConfig? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        icon?.let {
            EncoreImage(
                resId = icon,
                iconSize = size,
                colorFilter = colorFilter,
            )
            // Section spacing follows the image only, so with no icon the heading starts at the
            // top of the column.
            Spacer(Modifier.height(EncoreTheme.spacing.section))
        }
        Text(
            text = primaryText,
            color = EncoreTheme.colors.text.primary,
            fontSize = EncoreTheme.fontSize.heading.fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // The item-sized spacer comes before the body text and inside this check, so a missing
        // secondaryText adds no space below the heading.
        secondaryText?.let {
            Spacer(Modifier.height(EncoreTheme.spacing.item))
            Text(
                text = secondaryText,
                color = EncoreTheme.colors.text.primary,
                fontSize = EncoreTheme.fontSize.body.fontSize,
                textAlign = TextAlign.Center,
            )
        }
        // The button row and its section spacer appear when at least one action is given; with
        // neither, the column ends at the last text.
        if (primaryAction != null || secondaryAction != null) {
            Spacer(Modifier.height(EncoreTheme.spacing.section))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                primaryAction?.let {
                    // Only the primary button passes isActive = true.
                    EncoreButton(
                        text = it.text,
                        iconId = it.iconResource,
                        isActive = true,
                        wrapContentWidth = true,
                        style = ButtonStyle.Primary,
                        size = ButtonSize.Medium,
                        leadingContent = it.customImage,
                        onClick = it.action
                    )
                }
                secondaryAction?.let {
                    // The gap sits before the secondary button, so a lone secondary button stays
                    // centred with no leading space, and a primary-only row has no trailing gap.
                    Spacer(Modifier.width(EncoreTheme.spacing.item))
                    EncoreButton(
                        text = it.text,
                        iconId = it.iconResource,
                        wrapContentWidth = true,
                        style = ButtonStyle.Secondary,
                        size = ButtonSize.Medium,
                        leadingContent = it.customImage,
                        onClick = it.action
                    )
                }
            }
        }
    }
}
