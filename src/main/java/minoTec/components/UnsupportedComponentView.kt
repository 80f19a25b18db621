/*
 * Shows a fixed alert card for a component that cannot be displayed: an alert-tinted icon beside a
 * title and a description taken from string resources.
 */
package minoTec.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syrero.bamboo.R
import theme2.AppTypography
import theme2.Dimens
import app.compose.images.SizedImage
import theme2.LocalColors
import app.compose.images.IconSize

@Composable
fun UnsupportedComponentView() {
    val alertColor = LocalColors.current.alert
    // Modifier order matters here. The first padding leaves space below the card. Clip then rounds
    // the corners so the faint 8% alpha alert background follows them, and the last padding insets
    // the content.
    Row(
        modifier = Modifier.padding(bottom = Dimens.spacingMedium)
            .clip(RoundedCornerShape(Dimens.radius))
            .background(color = alertColor.copy(alpha = 0.08f))
            .padding(Dimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon uses the same alert colour as the background. Top alignment keeps it level with
        // the title when the description wraps.
        SizedImage(
            imageRes = R.drawable.circle_alert,
            size = IconSize.MEDIUM,
            colorFilter = ColorFilter.tint(alertColor)
        )

        // The title and description stack with extra-small spacing; the title is larger and medium
        // weight.
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingXSmall),
        ) {
            Text(
                text = stringResource(R.string.unsupported_component_title),
                fontSize = AppTypography.titleFontSize,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = stringResource(R.string.unsupported_component_description)
            )
        }
    }
}
