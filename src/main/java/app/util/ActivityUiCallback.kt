/*
 * Adapts a no-argument callback to a function whose Context argument is ignored.
 */
package app.util

import android.content.Context

class ActivityUiCallback(private val callback: () -> Unit) : (Context) -> Unit {
    override fun invoke(context: Context) {
        callback()
    }
}
