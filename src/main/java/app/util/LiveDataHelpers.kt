/*
 * Registers a LiveData observer after first removing any existing registration of it.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeSafely(owner: LifecycleOwner, observer: Observer<in T>) {
    // Removal first allows re-adding an observer even under another owner.
    removeObserver(observer)
    observe(owner, observer)
}
