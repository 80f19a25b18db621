package compose.inputs

import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A filled, multi-line text field on the given background, with an optional placeholder (the
 * answer box of the performance forms).
 */
@Composable
fun FilledTextField(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    onValueChange: (String) -> Unit,
    value: String,
    placeholder: (@Composable () -> Unit)? = null,
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor,
        ),
    )
}
