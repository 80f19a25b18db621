/*
 * Wraps a coroutine context as a closeable scope; closing cancels the context's Job, if any, and
 * with it every child coroutine.
 */
package j2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
