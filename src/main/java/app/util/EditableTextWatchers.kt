/*
 * Binds EditText views to IEditableAsText fields. The field's text, hint, editability, input type
 * and length limit go into the view, and each later edit is written back to the field before
 * onFieldUpdated is called. Both bind functions set the text before attaching a watcher, so the
 * initial value does not count as an edit. Watchers are only ever added here, so callers keep the
 * returned watcher to detach it before rebinding.
 */
package app.util

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.syrero.android.models.fields.IEditableAsText

/**
 * Unlike bindEditableField, this hints with nameWithRequired, drops the returned watcher and can
 * show the keyboard on focus.
 */
fun EditText.setEditableText(editable: IEditableAsText, autoSelect: Boolean, includeHint: Boolean, onFieldUpdated: () -> Unit) {
    setText(editable.textValue)

    if (includeHint) {
        hint = editable.nameWithRequired
    }

    applyEditability(editable.isEditable, editable, onFieldUpdated)

    if (autoSelect) {
        showKeyboardOnFocus()
    }
}

/**
 * Returns the added watcher when the field is editable, or null when the view is only disabled.
 */
private fun EditText.applyEditability(isEditable: Boolean, editable: IEditableAsText, onFieldUpdated: () -> Unit): TextWatcher? {
    var watcher: TextWatcher? = null
    if (isEditable) {
        isEnabled = true
        setInputTypeAndValidation(editable.textValidationType(), editable.getInputType())
        setMaxLength(editable.maxLength)

        watcher = addTextChangeListener { onTextEdited(editable, this, onFieldUpdated, newText = it) }
    } else {
        isEnabled = false
    }
    return watcher
}

fun EditText.bindEditableField(editable: IEditableAsText,
                               onFieldUpdated: () -> Unit,
                               forceDisable: Boolean = false,
                               includeHint: Boolean = false) : TextWatcher? {
    var watcher: TextWatcher? = null
    setText(editable.textValue)

    if (includeHint) {
        hint = editable.name
    }

    // forceDisable can only turn editing off, never on.
    val isEditable = editable.isEditable && !forceDisable
    setEditableTypeface(isEditable)

    watcher = applyEditability(isEditable, editable, onFieldUpdated)

    val selectableItemBackground = android.R.color.transparent
    setBackgroundResource(selectableItemBackground)
    setEnterKeyAction()
    return watcher
}

private fun EditText.setInputTypeAndValidation(validationType: Int, inputType: Int) {
    setInputType(inputType)

    // Validation type 4 keeps the enter key from triggering the editor action
    val isTextValidationTypeEditable = validationType == 4;
    if (isTextValidationTypeEditable) {
        setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
    }
}

fun EditText.setMaxLength(maxLength: Int) {
    val lengthFilters = filters.toMutableList()

    // Old length filters are dropped first so that repeated calls do not stack limits. A maxLength
    // of 0 or below leaves no limit, and other filters are kept.
    lengthFilters.removeAll { it.isLengthFilter() }
    if (maxLength > 0) {
        lengthFilters.add(InputFilter.LengthFilter(maxLength))
    }
    filters = lengthFilters.toTypedArray()
}

private fun InputFilter.isLengthFilter(): Boolean {
    return this is InputFilter.LengthFilter;
}

private fun EditText.setEnterKeyAction() {
    setOnEditorActionListener { textView, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val nextEditText = textView.focusSearch(View.FOCUS_DOWN)
            // Only a next view that exists and refuses focus consumes the action; when none is
            // found or focus moves, false leaves default handling.
            if (nextEditText?.requestFocus() == false) {
                return@setOnEditorActionListener true
            }
        }
        false
    }
}

/**
 * Returns the attached watcher so the caller can remove it later.
 */
fun EditText.addEditableChangeListener(onChanged: (Editable) -> Unit) =
	object : TextWatcher {
        override fun afterTextChanged(s : Editable) = onChanged(s)
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }.also { listener ->
        addTextChangedListener(listener)
    }

fun EditText.setFocusChangeListener(onChanged: ((Boolean) -> Unit)) {
    setOnFocusChangeListener {
        view, hasFocus ->  onChanged(hasFocus)
    }
}

private fun onTextEdited(textAsInput: IEditableAsText,
                         editText: EditText,
                         notifyUpdated: () -> Unit,
                         newText: String) {
    // Reads the view's current text rather than newText; after a change both hold the same string.
    textAsInput.setTextValue(editText.text.toString())
    notifyUpdated()
}

fun EditText.addTextChangeListener(onChanged: (String) -> Unit) =
    object : TextWatcher {
        override fun afterTextChanged(s : Editable) { onChanged(s.toString()) }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
    }.also { listener ->
        addTextChangedListener(listener)
    }
