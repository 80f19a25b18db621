/*
 * Runs the subclass's compute() on an IO coroutine and posts its result. It recomputes when Room
 * reports a change to the watched tables. Becoming active registers with NotificationSource and
 * refreshes. Each invalidation marks the data stale and refreshes only while observers are active.
 */
package app.room

import androidx.lifecycle.LiveData
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData of a Room query over [tableNames]: it computes its value when it becomes active and
 * again after each invalidation of those tables while it has active observers.
 */
abstract class RoomQueryLiveData<T>(
    protected val database: RoomDatabase,
    private val container: NotificationSource,
    protected val inTransaction: Boolean,
    tableNames: Array<String>
) : LiveData<T>() {
    private val observer = object : InvalidationTracker.Observer(tableNames) {
        override fun onInvalidated(tables: Set<String>) {
            invalidated()
        }
    }
    /**
     * Starts true so that the first activation computes a value.
     */
    private val invalid = AtomicBoolean(true)
    private val computing = AtomicBoolean(false)
    private val registeredObserver = AtomicBoolean(false)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    abstract suspend fun compute(): T

    private fun refresh() {
        scope.launch {
            if (registeredObserver.compareAndSet(false, true)) {
                database.invalidationTracker.addObserver(observer)
            }
            var computed: Boolean
            // The outer loop retries when invalid was set after the inner loop ended but before
            // computing was cleared. That invalidation's own refresh found computing taken and did
            // nothing.
            do {
                computed = false
                // Only one coroutine runs the compute loop at a time; any other skips it.
                if (computing.compareAndSet(false, true)) {
                    try {
                        var value: T? = null
                        // Recomputes while invalidations keep arriving during compute, and posts
                        // only the last value. For example, an invalidation during one compute
                        // gives two computes and one post.
                        while (invalid.compareAndSet(true, false)) {
                            computed = true
                            value = compute()
                        }
                        if (computed) {
                            @Suppress("UNCHECKED_CAST")
                            postValue(value as T)
                        }
                    } finally {
                        computing.set(false)
                    }
                }
            } while (computed && invalid.get())
        }
    }

    private fun invalidated() {
        val isActive = hasActiveObservers()
        // While inactive, invalid stays true, so the refresh in the next onActive recomputes.
        if (invalid.compareAndSet(false, true) && isActive) {
            refresh()
        }
    }

    override fun onActive() {
        super.onActive()
        container.onActive(this)
        refresh()
    }

    override fun onInactive() {
        super.onInactive()
        container.onInactive(this)
    }
}
