/*
 * Holds closeables under string keys and closes them when they leave the registry. Storing a value
 * under an existing key closes the value it replaces. clear() closes everything once and marks the
 * registry cleared. After that, putCloseable closes each new value at once instead of storing it.
 */
package j2

class CloseableRegistry {
    private val closeableSet = LinkedHashSet<AutoCloseable>()
    private val tagMap = LinkedHashMap<String, AutoCloseable>()

    @Volatile
    private var isCleared = false
    private val lock = Any()

    /**
     * Does nothing for null; any exception from close() is rethrown wrapped in a RuntimeException,
     * so callers see the failure.
     */
    private fun closeQuietly(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

    fun putCloseable(
        key: String,
        closeable: AutoCloseable
    ) {
        // The cleared check runs before taking the lock, so a put racing with clear() can still
        // store a value after clear has closed the map.
        if (isCleared) {
            closeQuietly(closeable)
            return
        }

        val oldCloseable = synchronized(lock) {
            tagMap.put(key, closeable)
        }

        // The replaced value is closed outside the lock, so a slow or throwing close() never holds
        // up other registry calls.
        closeQuietly(oldCloseable)
    }

    fun clear() {
        // The volatile flag makes a second clear() a no-op, so values are not closed twice.
        if (isCleared) return
        isCleared = true

        synchronized(lock) {
            for (closeable in tagMap.values) {
                closeQuietly(closeable)
            }

            for (closeable in closeableSet) {
                closeQuietly(closeable)
            }

            closeableSet.clear()
        }
    }

    fun <T : AutoCloseable> getCloseable(key: String): T? {
        synchronized(lock) {
            return tagMap[key] as T?
        }
    }
}
