/*
 * Draws nothing, because its composable body is empty, leaving its slot blank.
 */
package compose.basicviews

import androidx.compose.runtime.Composable

object EmptyAfterSlot {
    @Composable
    fun render() {
    }
}
