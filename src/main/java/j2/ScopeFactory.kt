/*
 * Builds a closeable scope on the immediate main dispatcher; where Main is unavailable it falls
 * back to the default dispatcher. SupervisorJob keeps one failing child from cancelling its
 * siblings.
 */
package j2

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun createScope(): CloseableCoroutineScope {
    val mainDispatcher = try {
        Dispatchers.Main.immediate
    } catch (e: NotImplementedError) {
        EmptyCoroutineContext
    } catch (e: IllegalStateException) {
        EmptyCoroutineContext
    }

    return CloseableCoroutineScope(mainDispatcher + SupervisorJob())
}
