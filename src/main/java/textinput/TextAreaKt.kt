package textinput

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Multi-line text input that passes its arguments through, isError as the ERROR validation state,
 * with minLines defaulting to 3. The default interaction source is remembered, so it persists across recompositions at the
 * same call site.
 */
@Composable
fun textArea(
  value: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  label: String? = null,
  placeholder: String? = null,
  isError: Boolean = false,
  supportingText: String? = null,
  validationState: ValidationState = ValidationState.VALID,
  isClearable: Boolean = false,
  minLines: Int = 3,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
  EncoreTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    readOnly = readOnly,
    label = label,
    helperMessage = placeholder,
    note = supportingText,
    validationState = if (isError) ValidationState.ERROR else validationState,
    maxLines = Int.MAX_VALUE,
    minLines = minLines,
    interactionSource = interactionSource,
  )
}
