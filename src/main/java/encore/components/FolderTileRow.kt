/*
 * Builds a tappable folder row on the shared action-row card, with a folder icon on the left, the
 * folder name in the middle, and a count badge plus a trailing arrow on the right. A tap anywhere
 * on the card calls onClick.
 */
package encore.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRowCard
import app.components.actionrow.EncoreCountIcon
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak
import encore.icons.IconIds
import encore.components.images.iconContent

@Composable
fun FolderTileRow(
    folderName: String,
    fileCount: String,
    onClick: () -> Unit
) {
    EncoreActionRowCard(
        left = LeftActionRowConfig.Icon(
            iconDrawable = IconIds.folder
        ),
        middle = MiddleActionRowConfig.FolderRow(
            folderName = folderName
        ),
        right = ActionRowConfig2.CustomComposeView {
            // The right slot is a custom view because it needs two items side by side, aligned on
            // their vertical centres.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fileCount is shown exactly as passed, so the caller formats it.
                EncoreCountIcon(fileCount, companyColorStrong(), companyColorWeak())
                // Small start padding separates the arrow from the badge, and the arrow uses the
                // same strong colour.
                iconContent(
                    modifier = Modifier.padding(start = EncoreTheme.spacing.small),
                    iconResId = IconIds.trailingArrow,
                    iconColor = companyColorStrong()
                )
            }
        },
        onClick = { onClick() }
    )
}
