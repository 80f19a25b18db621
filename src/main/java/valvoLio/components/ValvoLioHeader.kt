/*
 * Shows a header row for a person, with an avatar loaded from photoUrl at the STANDARD_48 size on
 * the left and the name as the middle text.
 */
package valvoLio.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.MiddleActionRowConfig
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme

@Composable
fun ValvoLioHeader(photoUrl: String, name: String) {
    val avatarConfig = LeftActionRowConfig.Avatar(
        url = photoUrl,
        avatarSize = AvatarSize.STANDARD_48,
    )

    val middleConfig = MiddleActionRowConfig.OneStory(
        text = name
    )


    // Only the left and middle configs are given, and the whole row is indented from the start by
    // the theme's medium spacing.
    EncoreActionRow(
        modifier = Modifier
            .padding(start = EncoreTheme.spacing.medium),
        left = avatarConfig,
        middle = middleConfig,
    )
}
