/*
 * Streams a file into an OkHttp request body in 2048-byte chunks and reports upload progress as a
 * percentage. writeTo copies the file into the sink and, after each chunk, posts a
 * ProgressRunnable to a main-looper Handler. That runnable then calls the listener through
 * getListener, so listener callbacks run on the main thread rather than the upload thread.
 */
package com.syrero.android.api

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class FileRequestBody(private val file: File,
                      private val contentType: MediaType?,
                      private val listener: FileRequestBody.ProgressListener) : RequestBody() {

    private val chunkSize: Int = 2048

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(chunkSize)
        val inputStream = FileInputStream(file)
        try {
            val handler = Handler(Looper.getMainLooper())
            var uploaded: Long = 0
            var read: Int = inputStream.read(buffer)
            while (read != -1) {
                uploaded += read
                sink.write(buffer, 0, read)
                read = inputStream.read(buffer)
                // This posts after the next read, but uploaded already counts the chunk just
                // written; a 5000-byte file posts 40, 81 and 100.
                handler.post(ProgressRunnable(uploaded, fileLength))
            }
        } finally {
            // The stream is closed even when a sink write throws.
            inputStream.close()
        }
    }

    fun getListener(): ProgressListener {
        return listener
    }

    inner class ProgressRunnable(private val uploadedBytes: Long, private val totalBytes: Long) : Runnable {

        override fun run() {
            // An empty file posts nothing, because the first read returns -1, so this division
            // never sees a zero total from that case.
            getListener().onProgressUpdate((100 * uploadedBytes / totalBytes).toInt())
        }
    }

    interface ProgressListener {
        fun onProgressUpdate(percentage: Int)
    }
}
