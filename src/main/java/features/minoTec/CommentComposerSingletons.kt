/*
 * Keeps two composable lambdas in one object so the same instances are reused; each draws a loader
 * image at a fixed size.
 */
package features.minoTec

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboo.R
import theme2.LocalColors

internal object CommentComposerSingletons {
    /**
     * The tint is read from LocalColors when the lambda runs in composition, so it follows the
     * active theme.
     */
    val largeLoaderLambda: @Composable () -> Unit = {
        SizedImage(
            imageRes = R.drawable.empty_loading_white,
            size = IconSize.LARGE,
            colorFilter = ColorFilter.tint(LocalColors.current.iconTint),
        )
    }
    val teenyLoaderLambda: @Composable () -> Unit = {
        SizedImage(
            imageRes = R.drawable.teeny_loader,
            size = IconSize.TEENY,
            colorFilter = ColorFilter.tint(LocalColors.current.iconTint),
        )
    }
}
