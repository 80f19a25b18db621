package compose.basicviews

import androidx.compose.runtime.Composable

/**
 * Empty render body; it fills the fourth footer's descriptionLabel with no content.
 */
object EmptySlotC {
    @Composable
    fun render() {
    }
}
