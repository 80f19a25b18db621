package app.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/** Runs [action] with the field's whole text after every change. */
fun TextView.onTextChanged(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = action(s?.toString().orEmpty())
    })
}

/** Runs [action] with the new focus state whenever the view gains or loses focus. */
fun View.onFocusChanged(action: (Boolean) -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> action(hasFocus) }
}
