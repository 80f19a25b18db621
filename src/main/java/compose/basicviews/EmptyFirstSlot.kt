/*
 * Emits no UI at all, since render has an empty body.
 */
package compose.basicviews

import androidx.compose.runtime.Composable

object EmptyFirstSlot {
    @Composable
    fun render() {
    }
}
