package app.util

import android.content.Context

/**
 * Wraps callback as (Context) -> Unit. The passed context is never used.
 */
class FragmentUiCallback(private val callback: () -> Unit) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        callback()
    }
}
