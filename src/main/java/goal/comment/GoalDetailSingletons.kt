/*
 * Supplies three fixed composable icons, each a small drawable tinted with the current theme's
 * icon tint color.
 */
package goal.comment

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboo.R
import theme2.LocalColors

object GoalDetailSingletons {

    /**
     * Each lambda reads LocalColors.current when invoked, so it must run inside a composition and
     * uses the colors provided there.
     */
    val firstIcon = @Composable {
        SizedImage(
            imageRes = R.drawable.ic_listlineitem,
            size = IconSize.SMALL,
            colorFilter = ColorFilter.tint(color = LocalColors.current.iconTint)
        )
    }
    val secondIcon = @Composable {
        SizedImage(
            imageRes = R.drawable.ic_connecteddevices,
            size = IconSize.SMALL,
            colorFilter = ColorFilter.tint(color = LocalColors.current.iconTint)
        )
    }
    val thirdIcon = @Composable {
        SizedImage(
            imageRes = R.drawable.ic_linkedinlogo,
            size = IconSize.SMALL,
            colorFilter = ColorFilter.tint(color = LocalColors.current.iconTint)
        )
    }
}
