/*
 * Streams a file as an OkHttp request body in 2048-byte chunks. After each chunk it posts a
 * Runnable to the main looper, so the listener gets upload percentages on the main thread. An
 * empty file posts no progress at all.
 */
package com.syrero.bamboodata.api

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.FileInputStream
import java.io.IOException

open class FileRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    val listener: ProgressListener,
) : RequestBody() {

    override fun contentType(): MediaType? = contentType

    private val chunkSize = 2048

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(chunkSize)
        val `in` = FileInputStream(file)
        var uploaded = 0L
        try {
            val handler = Handler(Looper.getMainLooper())
            var read = `in`.read(buffer)
            while (read != -1) {
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                read = `in`.read(buffer)
                // One update is posted per chunk written; it is posted after the next read but
                // still carries the total up to the chunk just written.
                handler.post(ProgressRunnable(uploaded, fileLength))
            }
        } finally {
            // Closing in finally releases the file even when the sink write throws midway.
            `in`.close()
        }
    }

    internal inner class ProgressRunnable(private val uploaded: Long, private val total: Long) :
        Runnable {
        override fun run() {
            // Multiplying before dividing keeps the Long math from truncating to zero, e.g. 4096
            // of 8192 bytes gives 409600 / 8192 = 50.
            listener.onProgressUpdate((100 * uploaded / total).toInt())
        }
    }

    interface ProgressListener {
        fun onProgressUpdate(percentage: Int)
    }
}
