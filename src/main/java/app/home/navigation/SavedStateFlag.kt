/*
 * Stores a Boolean true under the given key in a SavedStateHandle.
 */
package app.home.navigation

import androidx.lifecycle.SavedStateHandle

fun SavedStateHandle.putTrueFlag(key: String) {
    this[key] = true
}
