/*
 * Draws a 25 dp circular badge filled with the given color, which defaults to the company color
 * from CompanyStore. It is outlined in the theme's onCompanyColor and holds a centered drawable
 * tinted in that same color.
 */
package app.compose.images

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.stores.CompanyStore
import theme2.Dimens
import theme2.LocalColors

@Composable
fun CelebrationIcon(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    color: Color = Color(CompanyStore.companyColor),
) {
    // The border and the icon tint stay onCompanyColor even when the caller passes a different
    // fill color.
    Box(
        modifier = modifier
            .background(color, CircleShape)
            .size(25.dp)
            .border(Dimens.borderWidth, LocalColors.current.onCompanyColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The XSMALL preset sizes the icon through SizedImage, inside the fixed 25 dp circle.
        SizedImage(
            imageRes = iconRes,
            size = IconSize.XSMALL,
            colorFilter = ColorFilter.tint(LocalColors.current.onCompanyColor),
        )
    }
}
