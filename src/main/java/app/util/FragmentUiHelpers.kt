package app.util

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Runs block on the activity's main thread (at once when already there).
 */
fun Activity.onUiThread(block: () -> Unit) {
    runOnUiThread(block)
}

/**
 * Lets go of what the fragment's view holds on to before the fragment leaves the screen: the
 * focused view (the search field, with its keyboard) gives up focus.
 */
fun Fragment.clearBinding() {
    view?.findFocus()?.clearFocus()
}
