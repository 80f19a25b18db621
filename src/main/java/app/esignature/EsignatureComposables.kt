/*
 * Holds one composable that takes no input and draws nothing.
 */
package app.esignature

import androidx.compose.runtime.Composable

object EsignatureComposables {
  val composable: @Composable () -> Unit = {}
}
