package app.util

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

/**
 * Runs [task] on a background thread. Inside the task, `this` is a weak holder of the receiver,
 * so a long task does not keep the receiver alive. A failure in the task is printed, not thrown.
 */
fun <T> T.doAsync(task: WeakReferenceHolder<T>.() -> Unit): Future<Unit> {
    val holder = WeakReferenceHolder(WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            holder.task()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}

/** The same, for a receiver passed as an argument. */
@JvmName("doAsyncWith")
fun <T> doAsync(receiver: T, task: WeakReferenceHolder<T>.() -> Unit): Future<Unit> = receiver.doAsync(task)
