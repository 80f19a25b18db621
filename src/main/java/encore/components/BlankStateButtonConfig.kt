/*
 * Holds the label, click action, drawable resource and composable image for a blank-state button.
 */
package encore.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

data class BlankStateButtonConfig(
    val text: String,
    val action: () -> Unit = { },
    @DrawableRes val iconResource: Int = -1,
    val customImage: @Composable () -> Unit = { }
)
