/*
 * Draws one option of an options dialog as a full-width text row, in the theme's primary text
 * colour and font size, which calls onClick when tapped.
 */
package app.ui.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

/**
 * One choice of an options dialog: its label as a full-width row that reports a tap.
 */
@Composable
fun DialogOption(
    @StringRes textRes: Int,
    onClick: () -> Unit,
) {
    // fillMaxWidth comes before clickable so the whole row width takes the tap. Padding comes
    // after clickable, so the padded area lies inside the touch target.
    Text(
        text = stringResource(textRes),
        color = LocalColors.current.primaryText,
        fontSize = AppTypography.primaryFontSize,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingMedium),
    )
}
