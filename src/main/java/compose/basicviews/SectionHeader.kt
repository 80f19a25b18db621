/*
 * Draws a list section's title as semibold text at the app's section title size, stretched to full
 * width on a band of the given colour.
 */
package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import theme2.AppTypography
import theme2.Dimens

/**
 * A list section's title on a full-width band in backgroundColor.
 */
@Composable
fun SectionHeader(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color,
    backgroundColor: Color,
) {
    // Background is applied before padding, so the band colour also fills the padded area around
    // the text. The caller's modifier comes first and sizes or offsets the whole band.
    Text(
        text = text,
        color = textColor,
        fontSize = AppTypography.sectionTitleSize,
        fontWeight = FontWeight.SemiBold,
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall),
    )
}
