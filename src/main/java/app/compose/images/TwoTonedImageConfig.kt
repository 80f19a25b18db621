/*
 * Holds one layer for TwoTonedImage: drawable, tint color, optional preset size and modifier.
 */
package app.compose.images

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

data class TwoTonedImageConfig(
    @DrawableRes val imageRes: Int,
    val color: Color,
    val imageSize: IconSize?,
    val imageModifier: Modifier,
)
