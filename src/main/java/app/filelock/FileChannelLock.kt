/*
 * Takes an exclusive OS-level lock on a sibling file named with a ".lck" suffix and keeps its
 * FileChannel open until release() closes it.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class FileChannelLock(filename: String) {

    private var channel: FileChannel? = null
    private val lockPath = "${filename}.lck"

    fun acquire() {
        // A repeat acquire() while the channel is held does nothing.
        if (channel != null) {
            return
        }
        var openedChannel: FileChannel? = null
        try {
            val file = File(lockPath)
            file.parentFile?.mkdirs()
            openedChannel = FileOutputStream(file).channel
            channel = openedChannel
            // lock() blocks until the lock is granted. Any failure closes the channel and clears
            // it, so acquire() can be retried.
            openedChannel?.lock()
        } catch (throwable: Throwable) {
            openedChannel?.close()
            channel = null
            throw IllegalStateException("Unable to lock file: '$lockPath'.", throwable)
        }
    }

    fun release() {
        val channelToClose: FileChannel = channel ?: return
        try {
            // Closing the channel also frees its file lock, and the finally clears the channel
            // even if close throws.
            channelToClose.close()
        } finally {
            channel = null
        }
    }
}
