package encore.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton

@Composable
public fun EncoreTileActionButton(
    text: String,
    useThemeColor: Boolean,
    isEnabled: Boolean = true,
    onActionClick: () -> Unit,
) {
    // useThemeColor selects only the button style. The background below is always
    // companyColorStrong().
    val buttonStyle = remember(useThemeColor) {
        if (useThemeColor) ButtonStyle.Default else ButtonStyle.Primary
    }
    EncoreButton(
        text = text,
        size = ButtonSize.Small,
        color = companyColorStrong(),
        style = buttonStyle,
        isDisabled = !isEnabled,
        onClick = onActionClick,
    )
}

/**
 * @param title Use it for a headline
 * @param description Use it more then one sentence string
 * @param buttonText Use it for a button label or hyperlink with max. 3 words. The "Learn More" text indicates that there's more information available.
 * @param titleSize Pick size for a title text
 * @param modifier [Modifier]
 * @param useThemeColor Use to choose - theme or company color.
 * @param isEnabled Use false if you need disable button.
 * @param actionDirection Use to place a tile notification button in the direction: [NotificationSource.BOTTOM] or [NotificationSource.RIGHT].
 */
@Composable
public fun EncoreTileContentButton(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    titleSize: TextStyle,
    buttonText: String,
    useThemeColor: Boolean,
    isEnabled: Boolean = true,
    onActionClick: (() -> Unit)?,
    actionDirection: NotificationSource,
) {
    // Top alignment keeps a right-side button level with the top of the title rather than centred
    // on the text block.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 lets the text column take the width left over after a right-side button, so the
        // button keeps its own size.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1F),
        ) {

            EncoreTileContent(
                titleSize = titleSize, title = title, description = description,
                useThemeColor = useThemeColor,
            )
            // A null onActionClick hides the button in either direction, and buttonText is then
            // unused.
            if (actionDirection == NotificationSource.BOTTOM && onActionClick != null) {
                // The gap exists only when the bottom button is drawn, so a tile without it has no
                // trailing space.
                Spacer(modifier = Modifier.height(EncoreTheme.spacing.medium))
                EncoreTileActionButton(
                    text = buttonText,
                    useThemeColor = useThemeColor,
                    isEnabled = isEnabled,
                    onActionClick = onActionClick,
                )
            }
        }
        // This sits outside the column so the button lands to the right of the text.
        if (actionDirection == NotificationSource.RIGHT && onActionClick != null) {
            EncoreTileActionButton(
                text = buttonText,
                useThemeColor = useThemeColor,
                isEnabled = isEnabled,
                onActionClick = onActionClick,
            )
        }
    }
}
