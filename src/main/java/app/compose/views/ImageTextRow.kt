/*
 * Lays out a small icon and its label side by side, both in the theme's secondary text color, with
 * the icon aligned to the top of the text.
 */
package app.compose.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors

@Composable
fun ImageTextRow(
    text: String,
    @DrawableRes imageResource: Int
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // iconSpacing at the end sets the gap to the label. The tint matches the label color.
        SizedImage(
            imageRes = imageResource,
            modifier = Modifier.padding(end = Dimens.iconSpacing),
            size = IconSize.SMALL,
            colorFilter = ColorFilter.tint(getLocalColors().current.secondaryText)
        )
        // Long text wraps within the space left after the icon, while the icon stays beside the
        // first line.
        Text(
            text = text,
            color = getLocalColors().current.secondaryText,
            fontSize = AppTypography.body
        )
    }
}
