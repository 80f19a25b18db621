/*
 * Shows a horizontally centered column of up to two lines, a semibold title and a smaller
 * secondary-colored subtitle, with spacing and padding taken from the theme.
 */
package valvoLio.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong

@Composable
fun ChangeTypeHeader(
    title: String,
    subtitle: String,
) {
    // Padding is applied only on the top, start and bottom, so the centering happens within the
    // column's own width.
    Column(
        modifier = Modifier.padding(
            top = EncoreTheme.spacing.small,
            start = EncoreTheme.spacing.medium,
            bottom = EncoreTheme.spacing.small
        ),
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.extraSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty title or subtitle is skipped rather than drawn as a blank line; with both
        // empty, the column holds only its padding.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                style = EncoreTheme.typography.title,
                fontWeight = FontWeight.SemiBold,
                color = companyColorStrong()
            )
        }
        // spacedBy adds space only between children that are present, so a lone title or subtitle
        // gets no extra gap.
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                style = EncoreTheme.typography.caption,
                color = EncoreTheme.colors.text.secondary
            )
        }
    }
}
