/*
 * Draws a tile with a top row holding an optional leading icon or avatar, a content button and a
 * close button, then a second row used when isEmpty is true, then any extra content. Whether a
 * leading visual exists is remembered per icon and iconLabel, read through isFlagSet, and decides
 * where the spacer and close button go.
 */
package encore.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import encore.buttons.EncoreCloseButton
import encore.components.images.EncoreImageAvatar
import encore.components.images.EncoreIcon
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorMedium

@Composable
fun EncoreTile(
    isEmpty: Boolean,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = EncoreTheme.fontSize.default,
    notificationSource: NotificationSource = NotificationSource.NONE,
    highlighted: Boolean = false,
    title: String = "",
    subtitle: String = "",
    description: String = "",
    icon: Int = -1,
    iconLabel: String = "",
    enabled: Boolean = true,
    showBadge: Boolean = false,
    content: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
) {
    // The chosen color also tints the boxed icon and both close buttons, so highlighting changes
    // all three together.
    val backgroundColor = if (highlighted) {
        EncoreTheme.colors.border.strong
    } else {
        companyColorMedium()
    }

    // True when a leading icon or avatar is shown
    val shouldCloseSpacing = remember(icon, iconLabel) {
        derivedStateOf { hasBadgeOrLabel(icon, iconLabel) }
    }

    // Tapping the surface runs onAction, while onClick fires only from a close button and
    // onLongClick becomes the content button's action.
    TileSurface(
        modifier = modifier,
        onClick = onAction
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium)
            ) {
                // -1 means no icon, and the icon wins over the label: with icon 5 and iconLabel
                // "Ann" only the icon is drawn, never the avatar.
                if (icon > -1) {
                    EncoreIcon(
                        iconRes = icon,
                        size = IconSize.LARGE_24,
                        color = backgroundColor,
                        filled = true,
                        boxed = true,
                    )
                } else if (iconLabel.isNotEmpty()) {
                    EncoreImageAvatar(
                        size = AvatarSize.STANDARD_48,
                        name = iconLabel,
                    )
                }

                // When not empty, the weighted content button fills the row. When empty, a
                // weight-1 spacer takes its place only if a leading visual exists, pushing the
                // close button to the row's end.
                if (!isEmpty) {
                    EncoreTileContentButton(
                        modifier = Modifier.weight(1f),
                        titleSize = textStyle,
                        isEnabled = enabled,
                        useThemeColor = highlighted,
                        title = title,
                        buttonText = subtitle,
                        description = description,
                        onActionClick = onLongClick,
                        actionDirection = notificationSource,
                    )
                } else if (isFlagSet(shouldCloseSpacing)) {
                    Spacer(modifier = Modifier.weight(1f))
                }

                // This top-row close button needs a leading visual and appears whatever isEmpty
                // is. With showBadge true, isEmpty false and no icon or label, neither this nor
                // the second-row button is drawn.
                if (showBadge && isFlagSet(shouldCloseSpacing)) {
                    EncoreCloseButton(
                        color = backgroundColor,
                        onClose = { onClick?.invoke() }
                    )
                }
            }

            // The content button moves to its own row here, so an empty tile shows it below the
            // leading visual.
            if (isEmpty) {
                Row(
                    horizontalArrangement = Arrangement.Start
                ) {
                    EncoreTileContentButton(
                        modifier = Modifier.weight(1f),
                        titleSize = textStyle,
                        title = title,
                        buttonText = subtitle,
                        description = description,
                        isEnabled = enabled,
                        useThemeColor = highlighted,
                        onActionClick = onLongClick,
                        actionDirection = notificationSource,
                    )
                    // This condition is the opposite of the one above, so with isEmpty true only
                    // one close button is drawn.
                    if (showBadge && !isFlagSet(shouldCloseSpacing)) {
                        encore.buttons.EncoreCloseButton(
                            color = backgroundColor,
                            onClose = { onClick?.invoke() }
                        )
                    }
                }
            }

            if (content != null) {
                content()
            }
        }
    }
}

/**
 * Reading value during composition subscribes the tile to the derived state.
 */
private fun isFlagSet(value: State<Boolean>): Boolean {
    return value.value
}

/**
 * Uses the same tests as the icon and avatar branches, so the flag matches what is drawn.
 */
private fun hasBadgeOrLabel(icon: Int, label: String): Boolean {
    return icon > -1 || label.isNotEmpty()
}
