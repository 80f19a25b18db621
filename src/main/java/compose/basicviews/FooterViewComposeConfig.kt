/*
 * Holds mutable composable slots for a footer: two required button slots, an optional description
 * slot, and two layout flags that default to false.
 */
package compose.basicviews

import androidx.compose.runtime.Composable

data class FooterViewComposeConfig(
  var primaryButton: @Composable () -> Unit,
  var secondaryButton: @Composable () -> Unit,
  var descriptionLabel: (@Composable () -> Unit)? = null,
  var stackButtons: Boolean = false,
  var spaceBetween: Boolean = false
)
