package rowmodels

import androidx.compose.runtime.Composable

/**
 * What a compose list row shows at its start.
 */
sealed class RowLeading {
    /** Any composable, drawn before the row's content. */
    class Custom(val content: @Composable () -> Unit) : RowLeading()
}
