/*
 * Makes an element clickable with no visual press feedback, while passing through the enabled
 * state, accessibility label and role.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.noEffectClickable(
  enabled: Boolean = true,
  onClickLabel: String? = null,
  role: Role? = null,
  onClick: () -> Unit,
): Modifier = composed {
  // Using remember inside composed keeps one interaction source per modified element across
  // recompositions.
  val source = remember { MutableInteractionSource() }

  clickable(
    interactionSource = source,
    indication = null,
    enabled = enabled,
    onClickLabel = onClickLabel,
    role = role,
    onClick = { onClick() },
  )
}
