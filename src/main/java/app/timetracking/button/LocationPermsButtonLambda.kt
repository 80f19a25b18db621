/*
 * Draws the location-permissions button content as a small location icon, tinted with the theme's
 * icon color. The icon sits centred in a box that fills the space it is given. The caller's name
 * becomes the box's content description, so accessibility services announce that text for the
 * whole button area.
 */
package app.timetracking.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.compose.images.SizedImage
import app.compose.images.IconSize
import com.syrero.bamboo.R
import theme2.LocalColors

/**
 * Contains lambda functions for the location permissions button content.
 */
internal object LocationPermsButtonLambda {
    /**
     * Renders the content of the location permissions button.
     */
    @Composable
    fun renderContent(accessibilityName: String) {
        Box(
            modifier = Modifier.fillMaxSize().semantics { contentDescription = accessibilityName },
            contentAlignment = Alignment.Center
        ) {
            // The tint reads LocalColors during composition, so the icon follows whatever theme
            // colors are currently provided.
            SizedImage(
                imageRes = R.drawable.time_tracking__ic_location,
                size = IconSize.SMALL,
                colorFilter = ColorFilter.tint(LocalColors.current.icon)
            )
        }
    }
}
