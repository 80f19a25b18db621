package slots

import androidx.compose.runtime.Composable

/**
 * What fills a slot of a design-system row: for now only content the caller composes itself.
 */
sealed class SlotContent {
    class Custom(val content: @Composable () -> Unit) : SlotContent()
}
