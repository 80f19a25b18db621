package util

import android.text.TextWatcher
import android.widget.EditText
import app.util.bindEditableField
import app.util.showKeyboardOnFocus
import com.syrero.android.models.fields.CurrencyField

/**
 * Binds the amount of a currency field to this input (read-only when isReadOnly) and returns the
 * watcher that writes edits back to the field, so a later bind can remove it first.
 */
fun EditText.createAmountWatcher(currencyField: CurrencyField, onFieldUpdated: () -> Unit, isReadOnly: Boolean): TextWatcher? =
    bindEditableField(currencyField, onFieldUpdated, forceDisable = isReadOnly)

/**
 * Binds the amount of a currency field to this input. The expanded (full screen) editor also
 * brings up the keyboard when the input gets focus.
 */
fun EditText.bindAmountField(currencyField: CurrencyField, isExpanded: Boolean, isReadOnly: Boolean, onFieldUpdated: () -> Unit) {
    bindEditableField(currencyField, onFieldUpdated, forceDisable = isReadOnly)
    if (isExpanded) {
        showKeyboardOnFocus()
    }
}
