/*
 * Draws a full-width row holding a tiny secondary-colored icon followed by tappable caption text,
 * and draws nothing when the label is empty.
 */
package valvoLio.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import encore.components.images.EncoreIcon
import encore.text.ClickableAnnotatedText

@Composable
fun ExtraInfoRow(
    iconRes: Int,
    label: AnnotatedString,
    onClick: () -> Unit,
) {
    // The early return emits no composable at all, so an empty label leaves behind no icon and no
    // padding.
    if (label.isEmpty()) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = EncoreTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is fixed at the TINY_12 size and the theme's secondary icon color; only its
        // resource varies through iconRes.
        EncoreIcon(
            iconRes = iconRes,
            size = IconSize.TINY_12,
            color = EncoreTheme.colors.icon.secondary,
        )
        // The label's annotated styling is shown as given over a normal-weight caption style, and
        // any tap on the text calls onClick.
        ClickableAnnotatedText(
            text = label,
            style = EncoreTheme.typography.caption.copy(fontWeight = FontWeight.Normal),
            onClick = {
                onClick()
            },
        )
    }
}
