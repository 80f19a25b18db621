package encore.buttons

import androidx.compose.runtime.Composable

/**
 * Holds cached composable lambdas of the encore buttons. No need to instantiate as class.
 */
internal object EncoreButtonSingletons {
    /**
     * Shared no-op content, so callers reuse one lambda instance instead of creating a new one
     * each time.
     */
    val emptyButtonContent: @Composable () -> Unit = {
    }

    private val buttonPreviewContent: @Composable () -> Unit = {
        EncoreButtonPreviewComposable()
    }
}
