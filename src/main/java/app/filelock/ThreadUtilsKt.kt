package app.filelock

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement

/**
 * Thread ids are unique among live threads but may be reused after a thread ends.
 */
fun currentThreadId() = Thread.currentThread().id

/**
 * Returns a coroutine context element that sets this [ThreadLocal] to [value] while the coroutine runs.
 */
fun <T> ThreadLocal<T>.toContextElement(value: T): CoroutineContext.Element = asContextElement(value)
