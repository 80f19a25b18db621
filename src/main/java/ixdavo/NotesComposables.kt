/*
 * Holds one composable lambda that draws the large notes icon, tinted with the icon color from the
 * current LocalColors values.
 */
package ixdavo

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import com.syrero.bamboo.R
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.LocalColors

object NotesComposables {

    val content: @Composable () -> Unit = {
        SizedImage(
            imageRes = R.drawable.ic_notes,
            size = IconSize.LARGE,
            colorFilter = ColorFilter.tint(LocalColors.current.iconColor())
        )
    }

}
