/*
 * Wraps the shared instances' composable methods in lambdas of type @Composable () -> Unit, so
 * they can be passed as content slots.
 */
package encore.components

import androidx.compose.runtime.Composable

// ─── Blank State Object Singletons ───────────────────────────────────────────────────────
object EncoreBlankStateSingletons {
    val emptyContent: @Composable () -> Unit = { 
        EmptyContentLambda.instance.renderEmptyContent()
    }
    
    private val messageLambda: @Composable () -> Unit = {
        BlankStateMessageLambda.instance.renderMessage()
    }
}
