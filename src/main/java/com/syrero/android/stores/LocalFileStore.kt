/*
 * Manages the app's private "working" directory and a "cache" folder inside the cache directory.
 * It turns file and content URIs into local files, either by reading the MediaStore data column or
 * by copying the bytes into the cache. It also rewrites EXIF-rotated images as upright JPEGs in
 * the cache, launches a share chooser, and saves streams into the working directory after a
 * containment check. The constructor creates both directories, so the temp-file and save methods
 * can write into them.
 */
package com.syrero.android.stores

import logging.ErrorLogger
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.syrero.android.helpers.FileShareHelper
import com.syrero.android.models.Error
import com.syrero.android.models.StorageError
import com.syrero.android.models.files.FileWrapper
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import result.Failure
import result.Result
import result.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalFileStore(context: Context) {
    private val workingDir = File(context.filesDir.path, "working")
    private val cacheDir = File(context.cacheDir, "cache")
    private val resolver = context.contentResolver

    /**
     * mkdir creates only the last path level; the parent comes from Context. Its boolean result is
     * not checked here.
     */
    init {
        if (!this.workingDir.exists()) {
            this.workingDir.mkdir()
        }

        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdir()
        }
    }

    /**
     * Re-encodes the bitmap as a JPEG at quality 60 into a new temp file in cacheDir, named with a
     * random UUID prefix. Returns null instead of throwing when the file can't be created or
     * written.
     */
    private fun saveBitmapToCache(bitmap: Bitmap): File? {
        return try {
            val imageFile = File.createTempFile(
                UUID.randomUUID().toString(),
                ".jpg",
                this.cacheDir
            )

            FileOutputStream(imageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)
            }

            imageFile
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * canonicalPath resolves ".." and symlinks, so the filename "../x" becomes filesDir/x and
     * fails the check. Appending the separator keeps a sibling such as "working2" from matching
     * the prefix, and it also rejects workingDir itself.
     */
    @Throws(IOException::class)
    private fun isInsideWorkingDir(file: File): Boolean {
        val basePath = this.workingDir.canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * Takes the text after the last dot, so "a.tar.gz" gives "gz" and "a." gives "". The idx > 0
     * test makes names with no dot (-1) or only a leading dot, such as ".profile" (0), give "".
     */
    private fun fileExtension(fileName: String): String {
        return fileName.indexOfLast { '.' == it }
            .let { idx -> if (idx > 0) fileName.substring(idx + 1) else "" }
    }

    private fun mimeTypeFromFile(file: File): String? {
        val ext = fileExtension(fileName = file.name)

        return if (MimeTypeMap.getSingleton().hasExtension(ext)) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        } else {
            null
        }
    }

    /**
     * A file URI returns its path directly, and other non-content schemes return null. For a
     * content URI, it reads the DATA column from the first row. If that row or column is missing,
     * it copies the content into a ".tmp" cache file and returns that file's path. Any exception
     * in the content branch is logged and gives null.
     */
    private fun resolveRealPath(uri: Uri): String? {
        if (uri.scheme == "file") {
            return uri.path
        }

        if (uri.scheme == "content") {
            try {
                // Query the content resolver to get the file path
                this.resolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor?.moveToFirst() == true) {
                        val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        if (columnIndex != -1) {
                            return cursor.getString(columnIndex)
                        }
                    }
                }

                // If we reach here, we couldn't find the file path
                // so we'll copy to a temp file as a fallback
                val tempFile = copyUriToTempFile(uri, ".tmp")
                return tempFile?.path
            } catch (e: Exception) {
                ErrorLogger.logError(e, "Error resolving real path for URI: %s", uri)
                // Return null to indicate we couldn't resolve the path
                // The calling code should handle this case
            }
        }

        // If we get here, we couldn't resolve the path
        return null
    }

    /**
     * The filter flag smooths the rotated pixels. For 90 and 270 degrees the result has width and
     * height swapped.
     */
    private fun rotateBitmap(
        bitmap: Bitmap,
        degrees: Float,
    ): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true,
        )
    }

    /**
     * The return inside the inline use block leaves the function, so reaching the final line means
     * no descriptor was opened. Opening failures surface as FileNotFoundException to the caller.
     */
    @Throws(FileNotFoundException::class)
    private fun copyUriToFile(
        srcUri: Uri,
        dstFile: File,
    ): Uri? {
        this.resolver?.openAssetFileDescriptor(srcUri, "r", null)?.use { assetFD ->
            FileInputStream(assetFD.fileDescriptor).use { input ->
                FileOutputStream(dstFile).use { output ->
                    input.copyTo(output)
                }
            }
            return Uri.fromFile(dstFile)
        }

        return null
    }

    /**
     * Reads EXIF orientation, defaulting to normal, and rotates only for the 90, 180 and 270 tags;
     * any other tag keeps the bitmap unchanged. The result is always re-encoded into a new cache
     * JPEG, even without rotation. Returns null if EXIF can't be read, the bitmap is null, or
     * saving fails.
     */
    fun correctImageOrientation(file: File): File? {
        var rotatedBitmap = BitmapFactory.decodeFile(file.absolutePath)

        val ei = try {
            ExifInterface(File(file.absolutePath).absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL,
        )

        rotatedBitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> this.rotateBitmap(rotatedBitmap!!, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> this.rotateBitmap(rotatedBitmap!!, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> this.rotateBitmap(rotatedBitmap!!, 270f)
            else -> rotatedBitmap
        }

        return saveBitmapToCache(rotatedBitmap ?: return null)
    }

    fun correctOrientationOrSelf(file: File): File {
        return correctImageOrientation(file) ?: file
    }

    /**
     * FileNotFoundException from copyUriToFile is an IOException, so it is caught here, logged
     * with only the URI path, and returned as null.
     */
    fun copyUriToTempFile(
        uri: Uri,
        suffix: String,
    ): Uri? {
        try {
            val localFile = File.createTempFile(
                "temp_file_",
                suffix,
                this.cacheDir,
            )

            return copyUriToFile(uri, localFile)
        } catch (e: IOException) {
            ErrorLogger.logException(Exception("Source URI is " + uri.path))
            return null
        }
    }

    /**
     * Falls back to the URI's own path when resolution fails; if that path is also null, the !!
     * throws. For content URIs, resolution may copy the data into the cache first.
     */
    fun toLocalFile(fileUri: Uri) =
        this.resolveRealPath(fileUri)?.let { filePath -> File(filePath) }
            ?: File(fileUri.path!!)

    /**
     * Prefers the resolver's type and then the local file's extension. Returns an empty string
     * rather than null when neither is known.
     */
    fun resolveMimeType(fileUri: Uri): String {
        return this.resolver.getType(fileUri) ?: (
            this.mimeTypeFromFile(
                this.toLocalFile(fileUri),
            ) ?: ""
            )
    }

    fun shareFile(
        context: Context,
        file: File,
        mimeType: String?,
        fileName: String?,
    ) {
        // setTypeAndNormalize lowercases the type and drops parameters. Every exception, including
        // a missing share target, is only logged.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // Normalize the MIME type
                setTypeAndNormalize(mimeType)

                // Add the file to the intent
                FileShareHelper.shareFile(context, file, this)

                // Add a subject/title if available
                putExtra(Intent.EXTRA_SUBJECT, fileName)
            }

            // Start the share intent
            context.startActivity(Intent.createChooser(shareIntent, "Share ${fileName ?: file.name}"))
        } catch (e: Exception) {
            ErrorLogger.logError(e, "Error launching share intent for file: %s", file.name)
        }
    }

    /**
     * The target name is checked before any IO, and an existing file with that name is
     * overwritten. An empty stream yields a Failure.
     */
    suspend fun saveFileFromStream(
        filename: String,
        inputStream: InputStream,
        contentType: String,
    ): Result<FileWrapper, Error> {
        val saveFile = File(this.workingDir, filename)

        return try {
            // canonicalPath may throw IOException here, which the Throwable handler turns into
            // StorageError.Exception.
            if (!isInsideWorkingDir(saveFile)) {
                ErrorLogger.logWarning("File name resolves outside working directory: %s", filename)
                return Failure(StorageError.UnableToSave("Failed to save file: Invalid file name"))
            }

            withContext(Dispatchers.IO) {
                inputStream.use { input ->
                    saveFile.outputStream().use { output ->
                        val bytesCopied = input.copyTo(output)
                        if (bytesCopied > 0) {
                            Success(FileWrapper(file = saveFile, contentType = contentType))
                        } else {
                            ErrorLogger.logWarning("Zero bytes copied for file: %s", filename)
                            Failure(StorageError.UnableToSave("Failed to save file: Zero bytes copied"))
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being swallowed by the
            // Throwable handler below.
            throw e
        } catch (t: Throwable) {
            ErrorLogger.logError(t, "Error saving file: %s", filename)
            Failure(StorageError.Exception(t))
        }
    }
}
