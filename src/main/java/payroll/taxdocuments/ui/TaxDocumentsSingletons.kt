/*
 * Holds a reusable lazy-list item lambda that adds a vertical gap of the theme's standard spacer
 * height.
 */
package payroll.taxdocuments.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme2.Dimens

/**
 * Shared composable lambdas for the tax documents list.
 */
object TaxDocumentsSingletons {
    /**
     * As an object property this lambda is created once and shared by every caller.
     */
    val spacerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(Dimens.spacer())
        )
    }
}
