package app.room.blocking

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Runs a block of suspending code in a new coroutine on the calling dispatcher and blocks
 * the current thread until that coroutine completes, ignoring interruptions while waiting.
 *
 * The interruption flag of the calling thread is cleared before the block starts.
 */
internal fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
  // Reset interruption flag before trying interruptible operation.
  Thread.interrupted()

  return runBlocking {
    val coroutineContext = coroutineContext[ContinuationInterceptor]!!
    val result = CompletableDeferred<T>()
    // GlobalScope keeps the block from being a child of this runBlocking. UNDISPATCHED runs it on
    // this thread up to its first suspension.
    GlobalScope.launch(coroutineContext, start = CoroutineStart.UNDISPATCHED) {
      result.completeWith(runCatching { block() })
    }

    // Loop until the result is completed, suppressing interruptions
    while (!result.isCompleted) {
      try {
        // Wait for the result on the calling coroutine's dispatcher.
        return@runBlocking runBlocking(coroutineContext) {
          result.await()
        }
      } catch (e: InterruptedException) {
        // Interrupted while waiting; try again.
      }
    }
    // Rethrows the block's failure captured by runCatching.
    result.getCompleted()
  }
}
