/*
 * Shows the small drill-down arrow icon, tinted with the icon tint from LocalColors, so the tint
 * follows the current theme.
 */
package app.compose.views

import androidx.compose.runtime.Composable
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboodata.DrawableIds
import androidx.compose.ui.graphics.ColorFilter
import theme2.LocalColors

@Composable
fun DrillDownImageView() {
  SizedImage(
    imageRes = DrawableIds.drillDownArrow,
    size = IconSize.SMALL,
    colorFilter = ColorFilter.tint(LocalColors.current.iconTint),
  )
}
