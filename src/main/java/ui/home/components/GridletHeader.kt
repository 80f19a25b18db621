package ui.home.components

import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import encore.components.images.iconContent
import home.R
import sytanor.noEffectClickable

internal val NoClick: () -> Unit = {}

/**
 * A renderer for the header of a [Gridlet]
 *
 * It provides a drill down icon by default
 */
@Composable
fun GridletHeader(
    icon: Int = -1,
    text: String= "",
    onClick: () -> Unit = NoClick,
) {
    // The whole row, padding included, is the click target, so tapping the icon, the text or the
    // space around them fires onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noEffectClickable(onClick = onClick)
            .padding(EncoreTheme.spacing.small),
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.xSmall),
        verticalAlignment = Alignment.CenterVertically

    ) {
        // -1 is the "no icon" default; any id of 0 or more is drawn, so pass -1, not 0, to hide
        // it.
        if (icon > -1) iconContent(
            iconResId = icon,
            iconColor = companyColorStrong()
        )
        // An empty string skips the Text, leaving only the icons in the row.
        if (text.isNotEmpty()) Text(
            text = text,
            style = EncoreTheme.fontSize.heading,
            fontWeight = FontWeight.Normal,
            color = companyColorStrong()
        )
        // Compared against the default handler, so the drill down icon is shown only when an onClick is given
        if (onClick !== NoClick) {
            iconContent(
                iconResId = R.drawable.ic_drill_down,
                iconColor = companyColorStrong()
            )
        }
    }
}
