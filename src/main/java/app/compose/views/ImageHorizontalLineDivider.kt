/*
 * Draws a divider with a small tinted icon sitting on it near its left end. The icon's square has
 * the theme background, which hides the line behind the icon.
 */
package app.compose.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.getLocalColors

/**
 * The default tint reads CompanyStore.companyColor whenever the caller omits color.
 */
@Composable
fun ImageHorizontalLineDivider(
    @DrawableRes imageResource: Int,
    color: Color = Color(CompanyStore.companyColor)
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Divider()
        // The offset moves the 25dp square 20dp right and 20dp up. It then spans from 20dp above
        // the top-aligned divider to 5dp below it, so it covers the line.
        Box(
            modifier = Modifier
                .size(25.dp)
                .offset(
                    x = 20.dp,
                    y = (-20).dp
                )
                .background(getLocalColors().current.background),
            contentAlignment = Alignment.Center
        ) {
            SizedImage(
                imageRes = imageResource,
                size = IconSize.SMALL,
                colorFilter = ColorFilter.tint(color)
            )
        }
    }
}
