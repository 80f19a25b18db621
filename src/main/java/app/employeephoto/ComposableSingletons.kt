/*
 * Holds one shared composable lambda that draws nothing when invoked.
 */
package app.employeephoto

import androidx.compose.runtime.Composable

object ComposableSingletons {
    val emptyLambda: @Composable () -> Unit = {}
}
