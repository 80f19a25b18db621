package app.home.gridlets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Keeps the gridlet body as a shared value rather than an inline lambda.
 */
object ZalviRixComposables {
    val gridletContent: @Composable ColumnScope.() -> Unit = {
        // Empty body: the gridlet shows only its header
    }

    private val previewContent: @Composable () -> Unit = {
        ZalviRixGridlet(onHeaderClick = { })
    }

}
