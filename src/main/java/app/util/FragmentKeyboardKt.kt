package app.util

import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard of the fragment's activity; does nothing while detached.
 */
fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}
