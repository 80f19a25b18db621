/*
 * Renders a text input for a field that can be edited as text, keeping the typed text in local
 * Compose state seeded from the field's textValue. Each keystroke updates that state, writes the
 * text into the field through setTextValue and passes the same changed field object to
 * onFieldChanged.
 */
package app.employeefields.editlist

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.android.models.fields.NumberField
import textinput.EncoreTextField

@Composable
fun EditTextField(
    field: IEditableAsText,
    name: String? = null,
    onFieldChanged: (value: IEditableAsText) -> Unit
) {
    // Keyed on field, so a new field object resets the text. A null textValue starts as "".
    val textState = remember(field) { mutableStateOf(field.textValue ?: "") }

    EncoreTextField(
            value = textState.value,
            onValueChange = {
                textState.value = it
                field.setTextValue(it)
                onFieldChanged(field)
            },
            label = name ?: field.name.orEmpty(),
            keyboardOptions = if (field is NumberField) KeyboardOptions(keyboardType = KeyboardType.Number)
            else KeyboardOptions.Default
    )
}
