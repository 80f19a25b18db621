/*
 * Holds a shared composable that draws the edit icon through SizedImage, tinted with the current
 * theme icon color.
 */
package contacts

import com.syrero.bamboo.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.compose.images.SizedImage
import theme2.getLocalColors

object ContactsSingletons {

    val lambda: @Composable () -> Unit =
        { SizedImage(imageRes = R.drawable.ic_mobile_icon_edit, colorFilter = ColorFilter.tint(getLocalColors().current.iconColor)) }

}
