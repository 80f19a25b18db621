/*
 * Holds one shared composable lambda that draws nothing.
 */
package features.minoTec

import androidx.compose.runtime.Composable

object UnreadSliderSingletons {
    val unreadSliderLambda: @Composable (() -> Unit) = {}
}
