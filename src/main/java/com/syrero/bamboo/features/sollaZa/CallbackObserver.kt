/*
 * Wraps a plain callback as a lifecycle Observer that passes each changed value straight to it.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CallbackObserver(
    private val callback: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality goes by the wrapped callback, so two wrappers around the same lambda count as
        // one observer; hashCode follows the callback to match.
        return other is Observer<*> && other is FunctionAdapter && callback == other.functionDelegate
    }

    override fun hashCode(): Int = callback.hashCode()

    override fun getFunctionDelegate(): Function<*>
        = callback
}
