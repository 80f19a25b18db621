/*
 * Holds one fixed thread pool, shared by every caller, that runs lambdas off the calling thread
 * and returns Futures.
 */
package app.util

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object BackgroundTasks {
    /**
     * Twice the core count, e.g. 4 cores gives 8 threads; extra tasks queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2)

    fun <T> submitTask(task: () -> T) : Future<T>  {
        return executor.submit<T>(Callable { task() })
    }
}
