/*
 * Counts outstanding block() calls. Each call must be matched by one unblock(), and both run under
 * the instance's monitor.
 */
package app.filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockCounter(private val closeAction: () -> Unit) {

    private val blockCount = AtomicInteger(0)
    private val closed = AtomicBoolean(false)
    private val isClosed get() = closed.get()

    fun block(): Boolean = synchronized(this) {
        // Once the closed flag is set, block() refuses and returns false without counting.
        if (isClosed) {
            return false
        }
        blockCount.incrementAndGet()
        return true
    }

    fun unblock() = synchronized(this) {
        blockCount.decrementAndGet()
        // The decrement runs before the check, so an unbalanced call leaves the count negative
        // when it throws.
        if (blockCount.get() < 0) {
            throw IllegalStateException("Unbalanced call to unblock() detected.")
        }
    }
}
