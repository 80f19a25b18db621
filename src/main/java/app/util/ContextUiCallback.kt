/*
 * Wraps a no-argument callback as a function that ignores its Context.
 */
package app.util

import android.content.Context

class ContextUiCallback(private val callback: () -> Unit) : (Context) -> Unit {

    override fun invoke(context: Context) {
        callback()
    }
}
