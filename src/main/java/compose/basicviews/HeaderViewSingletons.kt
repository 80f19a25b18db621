/*
 * Holds one shared composable lambda that emits no UI.
 */
package compose.basicviews

import androidx.compose.runtime.Composable

object HeaderViewSingletons {

  val lambda1: @Composable () -> Unit = {}
}
