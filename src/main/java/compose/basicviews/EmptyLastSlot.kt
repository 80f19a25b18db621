/*
 * Composes nothing, so any slot filled with it stays visually empty.
 */
package compose.basicviews

import androidx.compose.runtime.Composable

object EmptyLastSlot {
    @Composable
    fun render() {
    }
}
