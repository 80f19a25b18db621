/*
 * Holds shared composable lambdas for a task detail view: one renders nothing, and the other is a
 * lazy-list item that adds medium theme spacing above a card-style divider.
 */
package inbox.tasks

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider

/**
 * Renders nothing, for any composable slot that must take a value but should stay empty.
 */
internal val emptyContent: @Composable () -> Unit = {
}

// Lazy list item: theme spacing followed by a card-style divider.
internal val cardDividerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(EncoreTheme.spacing.medium))
    EncoreHorizontalDivider(style = DividerStyle.Card)
}
