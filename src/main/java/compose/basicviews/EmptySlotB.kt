package compose.basicviews

import androidx.compose.runtime.Composable

/**
 * Empty render body; it fills the third footer's descriptionLabel with no content.
 */
object EmptySlotB {
    @Composable
    fun render() {
    }
}
