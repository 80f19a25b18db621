/*
 * Draws the given drawable resource as a small icon, tinted with the icon tint color from the
 * current theme's local colors, with nothing else in the row.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.getLocalColors

private class DueDateRowText(
    private val iconRes: Int
) {
    @Composable
    fun drawDueDateText() {
        SizedImage(
            imageRes = iconRes,
            size = IconSize.SMALL,
            colorFilter = ColorFilter.tint(getLocalColors().current.iconTint())
        )
    }
}
