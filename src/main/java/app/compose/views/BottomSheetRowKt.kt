/*
 * Draws one tappable bottom-sheet row: an optional tinted icon followed by a text label, both in
 * the same color. Tapping anywhere in the row, padding included, calls the supplied onClick and
 * shows a ripple.
 */
package app.compose.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.Dimens
import theme2.LocalColors

/**
 * textRes is resolved with stringResource during composition, so it must be a valid string
 * resource id; iconRes defaults to the no-icon value checked below.
 */
@Composable
fun BottomSheetRow(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    textColor: Color = LocalColors.current.textPrimary,
    @DrawableRes iconRes: Int = -1,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source persists across recompositions instead of a new
    // one being made each time.
    val interactionSource = remember { MutableInteractionSource() }

    // clickable comes before padding in the chain, so the touch target and ripple cover the padded
    // area as well.
    Row(
        modifier =
            modifier.clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            ).padding(Dimens.rowPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // -1 means the row has no icon
        if (iconRes != -1) {
            // The icon is tinted with textColor so it always matches the label.
            SizedImage(
                imageRes = iconRes,
                modifier = Modifier.padding(end = Dimens.rowPadding),
                colorFilter = ColorFilter.tint(textColor),
                size = IconSize.MEDIUM
            )
        }
        Text(
            text = stringResource(textRes),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = TextAlign.Left
        )
    }
}
