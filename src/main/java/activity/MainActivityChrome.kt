package activity

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import java.util.WeakHashMap
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

/**
 * Toolbar and chrome calls the time tracking screens make on their host MainActivity. They work on
 * whatever MainActivity hosts the screen, through the views MainActivity declares.
 */

/** With showClose the toolbar's back button shows a close icon instead of the back arrow. */
fun MainActivity.setNavigationCloseIcon(showClose: Boolean) {
    toolbar?.mainToolbar?.setNavigationIcon(if (showClose) R.drawable.ic_close else R.drawable.ic_back_arrow)
}

/** The toolbar's title. */
@JvmName("setToolbarTitle2")
fun MainActivity.setTitle2(title: String) = setToolbarTitle(title)

var MainActivity.title2: String
    get() = toolbar?.mainToolbar?.title?.toString().orEmpty()
    set(value) = setToolbarTitle(value)

/** Empties the toolbar's search field and hides the search row. */
fun MainActivity.clearSearch() {
    searchField?.setText("")
    searchContainer?.visibility = View.GONE
}

/** Shows the toolbar's search row. */
fun MainActivity.showSearchIcon() {
    searchContainer?.visibility = View.VISIBLE
}

/** The watcher each search field currently hands its edits through. */
private val searchWatchers = WeakHashMap<TextView, TextWatcher>()

/** Hands each edit of the toolbar's search text to [callback], in place of any earlier one. */
fun MainActivity.setSearchCallback(callback: (String) -> Unit) {
    val field = searchField ?: return
    searchWatchers.remove(field)?.let { field.removeTextChangedListener(it) }
    searchWatchers[field] = field.doAfterTextChanged { callback(it?.toString().orEmpty()) }
}

/** Shows the main screen's banner row, where the layout has one. */
fun MainActivity.showBanner() {
    findViewById<View>(R.id.banner_layout)?.visibility = View.VISIBLE
}
