package app.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Background threads for doAsync; idle threads are dropped after a minute.
 */
private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

/**
 * Runs the task on a background thread and returns at once. An exception thrown by the task ends
 * that task only, and is reported through the returned Future.
 */
fun doAsync(task: () -> Unit): Future<Unit> = asyncExecutor.submit<Unit> { task() }
