/*
 * Draws an avatar and can overlay a small badge on it. The celebration badge takes priority over
 * the recognition badge, and with neither flag set only the avatar is shown.
 */
package directory.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.images.Avatar
import app.compose.images.CelebrationIcon
import app.compose.images.ImageDimension
import com.syrero.bamboo.R

@Composable
fun AvatarCelebration(
    url: String,
    imageDimension: ImageDimension? = null,
    alpha: Float = 1.0f,
    isCelebrating: Boolean = false,
    isRecognized: Boolean = false
) {
    Box(
        modifier = Modifier, contentAlignment = Alignment.TopStart
    ) {
        Avatar(
            url = url,
            dimension = imageDimension,
            alpha = alpha
        )
        // Both badges share this modifier. It shifts them 21dp right and 20dp down from the box's
        // top-start corner, so either badge lands at the same spot over the avatar.
        val modifier = Modifier
            .offset(21.dp, 20.dp)
        // If both flags are true, only the celebration icon is drawn.
        if (isCelebrating) {
            CelebrationIcon(
                modifier = modifier,
                R.drawable.ic_celebrate,
            )
        } else if (isRecognized) {
            CelebrationIcon(
                modifier = modifier,
                R.drawable.ic_casper,
            )
        }
    }
}
