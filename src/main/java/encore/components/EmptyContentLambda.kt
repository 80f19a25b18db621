/*
 * Holds a composable that emits nothing, exposed through one shared companion instance.
 */
package encore.components

import androidx.compose.runtime.Composable

internal class EmptyContentLambda {
    @Composable
    fun renderEmptyContent() { /* Empty content */ }
    
    companion object {
        val instance = EmptyContentLambda()
    }
}
