/*
 * Holds two shared composable lambdas, both of which emit no UI.
 */
package compose.basicviews

import androidx.compose.runtime.Composable

object BambooBaseLoadViewSingletons {

  val lambda1: @Composable () -> Unit = {}

  val lambda2: @Composable () -> Unit = {}
}
