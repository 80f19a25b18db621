/*
 * Shows one padded row with a visibility icon and a semi-bold caption saying whether something is
 * visible. The visible flag picks both the icon and the format string, and the subtitle fills in
 * either format.
 */
package app.ui.visibility

import com.syrero.bamboo.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import encore.components.images.EncoreIcon

@Composable
fun VisibilityRow(
    visible: Boolean,
    hiddenText: String?
) {
    Row(
        modifier = Modifier.padding(horizontal = EncoreTheme.spacing.rowPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the drawable changes with visibility; size and color stay fixed.
        val icon = if (visible) R.drawable.ic_visibility_on else R.drawable.ic_visibility_off

        EncoreIcon(
            iconRes = icon, size = IconSize.LARGE_24, color = companyColorStrong()
        )
        Spacer(Modifier.width(EncoreTheme.spacing.iconSpacing))
        // A null hiddenText falls back to a default string resource, and the subtitle is used
        // whether or not the row is visible.
        val subtitle = hiddenText ?: stringResource(R.string.email_list_item__visibility_hidden)

        // Each format string takes the subtitle as its single argument.
        val showingText = if (visible) {
            stringResource(R.string.email_field__visible_field_subtitle, subtitle)
        } else {
            stringResource(R.string.email_field__invisible_field_subtitle, subtitle)
        }

        Text(
            text = showingText,
            fontWeight = FontWeight.SemiBold,
            style = EncoreTheme.fontSize.body,
        )
    }
}
