/*
 * Lays out one inbox row as an action row card. The left slot shows an icon or an avatar, the
 * middle slot holds three text lines, and the right slot always shows the share icon. A gap
 * follows the card. Callers pass -1 as iconRes to ask for an avatar. The item comes back to the
 * caller only through onTileClick.
 */
package app.inbox.sections

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import com.syrero.android.models.inbox.InboxItem

@Composable
fun InboxItemBaseTile(
    modifier: Modifier,
    inboxItem: InboxItem,
    onTileClick: (InboxItem) -> Unit,
    @DrawableRes iconRes: Int,
    avatarUrl: String?,
    requestText: AnnotatedString,
    information: AnnotatedString,
    additionalInformation: AnnotatedString,
) {
    // -1 means no icon. Any other value is used as a drawable resource, drawn at the large 24 size
    // in a narrow tile.
    val actionRowConfig = if (iconRes != -1) {
        LeftActionRowConfig.Icon(
            iconDrawable = iconRes,
            iconSize = IconSize.LARGE_24,
            isTileNarrow = true
        )
    } else {
        // avatarUrl may be null and is passed on unchanged, at the standard 48 size.
        LeftActionRowConfig.Avatar(
            url = avatarUrl,
            avatarSize = AvatarSize.STANDARD_48
        )
    }

    val middleActionRowConfig = MiddleActionRowConfig.InboxItem(
        requestText = requestText,
        information = information,
        additionalInformation = additionalInformation
    )

    // Each tile gets the same share-icon lambda from InboxItemBaseTileComposables.
    val endActionRowConfig = ActionRowConfig2.CustomComposeView(
        content = InboxItemBaseTileComposables.tileComposable
    )

    // The card's click is wrapped so the handler receives this tile's inboxItem.
    EncoreActionRowCard(
        modifier = modifier,
        left = actionRowConfig,
        middle = middleActionRowConfig,
        right = endActionRowConfig,
        onClick = { onTileClick(inboxItem) }
    )
    // The spacer is emitted after the card, into the caller's layout, so it adds the theme's item
    // gap below each tile.
    Spacer(Modifier.padding(bottom = EncoreTheme.spacing.itemGap))
}
