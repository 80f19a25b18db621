/*
 * Supplies a lazy-list item lambda that draws the step arrow view.
 */
package app.inbox.approvallist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import bradatia.showStepArrowView

val stepArrowItem: @Composable LazyItemScope.() -> Unit = {
    showStepArrowView()
}
