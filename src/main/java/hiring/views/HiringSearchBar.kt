/*
 * Builds a horizontal bar of an EditText and a clear button, and routes focus, text edits and
 * clear taps to three callbacks held in vars. The callbacks may be set before or after initialize,
 * which attaches the listeners that read them.
 */
package hiring.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * The search box of the hiring home: focusing it starts a search, the clear button cancels it, and
 * each edit of its text is handed on.
 */
class HiringSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val searchField = EditText(context)
    private val clearButton = ImageView(context)
    private var onStartSearch: () -> Unit = {}
    private var onCancelSearch: () -> Unit = {}
    private var onTextChanged: (String) -> Unit = {}

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 lets the field take all the width the clear button leaves.
        addView(searchField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearButton)
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }

    fun initialize() {
        searchField.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onStartSearch() }
        // Watchers are added, not replaced, so a second initialize call would report each edit
        // twice.
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { onTextChanged(s?.toString().orEmpty()) }
        })
        clearButton.setOnClickListener {
            // Clearing the text first makes the watcher report an empty query before
            // onCancelSearch runs; clearFocus starts no search because the focus listener acts
            // only on gaining focus.
            searchField.setText("")
            searchField.clearFocus()
            onCancelSearch()
        }
        // Nothing in this class shows the button again; that is left to showClearButton.
        showClearButton(false)
    }

    fun setOnStartSearch(listener: () -> Unit) { onStartSearch = listener }
    fun setOnCancelSearch(listener: () -> Unit) { onCancelSearch = listener }
    fun setOnSearchTextChangedListener(listener: (String) -> Unit) { onTextChanged = listener }

    /** After a reload that happened mid-search, puts the query back. */
    fun setupWithPendingReload(isPendingReload: Boolean, query: String) {
        if (isPendingReload) searchField.setText(query)
    }

    fun showClearButton(show: Boolean) {
        clearButton.visibility = if (show) View.VISIBLE else View.GONE
    }
}
