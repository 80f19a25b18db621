/*
 * Shows a code string as plain text in a full-width box with the secondary background colour and
 * rounded corners.
 */
package minoTec.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme2.LocalColors
import theme2.Dimens

@Composable
fun CodeView(codeString: String) {
    // Background comes before padding, so the coloured shape covers the padded area and the text
    // sits inset inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = LocalColors.current.backgroundSecondary,
                shape = RoundedCornerShape(Dimens.radius)
            )
            .padding(Dimens.spacingMedium)
    ) {
        Text(text = codeString, color = LocalColors.current.textPrimary)
    }
}
