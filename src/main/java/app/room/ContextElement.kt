/*
 * Coroutine context element keyed by its companion Key; its interceptor field is always null.
 */
package app.room

import kotlin.coroutines.CoroutineContext

class ContextElement() : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<ContextElement>

    val context: kotlin.coroutines.ContinuationInterceptor? = null
    override val key: CoroutineContext.Key<ContextElement> get() = Key
}
