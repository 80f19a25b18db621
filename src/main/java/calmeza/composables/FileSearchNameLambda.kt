/*
 * Draws the generic file icon at extra-small size, tinted with the current theme's icon color, at
 * the start edge and vertically centered in the space its parent gives.
 */
package calmeza.composables

import calmeza.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.LocalColors

object FileSearchNameLambda {
    @Composable
    fun renderFileIcon(name: String) {
        // fillMaxSize makes the box fill its parent's bounds. This lets CenterStart place the icon
        // at the start edge rather than at the box's own size.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            SizedImage(
                imageRes = R.drawable.ic_file,
                size = IconSize.XSMALL,
                colorFilter = ColorFilter.tint(LocalColors.current.icon)
            )
        }
    }
}
