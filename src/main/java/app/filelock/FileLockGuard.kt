package app.filelock

import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * Serialises work on one file. A shared in-process lock orders threads, and an optional file lock
 * also keeps other processes out.
 */
class FileLockGuard(filename: String, useFileLock: Boolean) {

    companion object {

        // In-process locks keyed by file name, shared by all instances.
        private val lockMap: MutableMap<String, ReentrantLock> = LinkedHashMap()

        /**
         * Synchronized because LinkedHashMap is not thread-safe. Entries are never removed.
         */
        private fun getOrCreateLock(key: String): ReentrantLock = synchronized(this) {
            lockMap.getOrPut(key) { ReentrantLock() }
        }

        private fun newFileLock(filename: String) = FileChannelLock(filename)
    }

    // this `ReentrantLock` is shared across all instances of `FileLockGuard` for the same filename
    private val jvmLock: ReentrantLock = getOrCreateLock(filename)

    // initialised only if `useFileLock` parameter (passed-in) is set true
    private val fileLock: FileChannelLock? = if (useFileLock) newFileLock(filename) else null

    fun <T> withFileLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        // Taken before the file lock, because a second lock on the same file from this process
        // fails instead of waiting.
        jvmLock.lock()
        var acquired: Boolean = false
        try {
            fileLock?.acquire()
            acquired = true
            try {
                return onLocked()
            } finally {
                fileLock?.release()
            }
        } catch (throwable: Throwable) {
            // failures after the file lock was taken are rethrown as they are
            if (acquired) {
                throw throwable
            }
            // Only failures while acquiring the file lock reach onLockError. It returns Nothing,
            // so it must throw.
            onLockError(throwable)
        } finally {
            jvmLock.unlock()
        }
    }
}
