/*
 * Holds the share icon that InboxItemBaseTile puts in each card's right slot. It also holds a
 * preview of the base tile in avatar mode with sample text.
 */
package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.resources.R
import com.syrero.android.models.inbox.UnknownInboxItem
import encore.components.images.EncoreIcon

object InboxItemBaseTileComposables {
    /**
     * Kept as one stored lambda, so each tile reuses it. Its color comes from companyColorStrong
     * when the lambda is composed.
     */
    val tileComposable: @Composable () -> Unit =
        @Composable {
            EncoreIcon(
                iconRes = R.drawable.ic_share,
                size = IconSize.MEDIUM_20,
                color = companyColorStrong()
            )
        }

    @Preview
    @Composable
    fun Previews() {
        // UnknownInboxItem(null) and an empty click handler fill the required parameters. iconRes
        // -1 with a null avatarUrl previews the avatar branch with no image URL.
        InboxItemBaseTile(
            modifier = Modifier,
            inboxItem = UnknownInboxItem(null),
            onTileClick = {},
            iconRes = -1,
            avatarUrl = null,
            requestText = AnnotatedString("I am requesting an update of my personal information"),
            information = AnnotatedString("Amelia Williams"),
            additionalInformation = AnnotatedString("Additional Information")
        )
    }
}
