package com.syrero.bamboodata.helpers

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.util.doAsync
import androidx.core.net.toFile
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID

object FileHelper {
    /**
     * Copies file from content provider to file system.
     */
    @Suppress("MagicNumber")
    @Throws(FileNotFoundException::class)
    private fun copyContentUriToFile(srcUri: Uri, dstFile: File): Uri? = BambooApplication.context.contentResolver?.let { contentResolver ->
        val pfd = contentResolver.openAssetFileDescriptor(srcUri, "r", null)
        // If the provider yields no descriptor, the let block gives null, and a missing content
        // resolver also gives null. A missing source throws
        // FileNotFoundException.
        pfd?.use {
            FileInputStream(pfd.fileDescriptor).use { inStream ->
                dstFile.outputStream().use { outStream ->
                    inStream.copyTo(outStream)
                }
            }

            return Uri.fromFile(dstFile)
        }

        null
    }

    /**
     * Returns the text after the last dot; a dot at the very start of the name does not count.
     */
    private fun getFileExtension(fileName: String): String {
        val chars = fileName.toCharArray()
        // Stops at index 1, so a leading dot is not an extension: ".profile" gives "", "a.tar.gz"
        // gives "gz", and "a." gives "".
        for (i in chars.size - 1 downTo 1) {
            if (chars[i] == '.') {
                return fileName.substring(i + 1, fileName.length)
            }
        }
        return ""
    }

    private fun queryDataColumn(
        contentResolver: ContentResolver,
        uri: Uri,
        whereClause: String?,
        whereArgs: Array<String>? = null,
    ): String? =
        contentResolver.query(uri, null, whereClause, whereArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                    // no special handling for audio media
                } else if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                    // no special handling for video media
                }

                // getColumnIndex returns -1 when the provider has no DATA column, which maps to
                // null here.
                val idx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (idx >= 0) cursor.getString(idx) else null
            } else {
                null
            }
        }

    /**
     * The scheme match ignores case.
     */
    private fun isContentUri(uri: Uri?) = "content".equals(uri?.scheme, ignoreCase = true)

    private fun isDocumentUri(ctx: Context, uri: Uri) = DocumentsContract.isDocumentUri(ctx, uri)

    private fun isDownloadsDocument(uriAuthority: String?) = ("com.android.providers.downloads.documents" == uriAuthority)

    private fun isExternalStorageDocument(uriAuthority: String?) = "com.android.externalstorage.documents" == uriAuthority

    private fun isFileUri(uri: Uri?) = "file".equals(uri?.scheme, ignoreCase = true)

    private fun isGoogleDriveUri(uriAuthority: String?) = ("com.google.android.apps.docs.storage.legacy" == uriAuthority)

    private fun isMediaDocument(uriAuthority: String?) = ("com.android.providers.media.documents" == uriAuthority)

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)

        val rotatedBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true,
        )
        return rotatedBitmap
    }

    private fun writeStreamToFile(
        fileName: String,
        inputStream: InputStream,
        callback: (File?) -> Unit,
    ) {
        val file = File(getWorkingDirectory(), fileName)
        val result: File? = try {
            inputStream.use { input ->
                val outputStream = FileOutputStream(file)
                outputStream.use { output ->
                    val bytesCopied = input.copyTo(output)
                    // A zero-byte stream gives null. The callback runs once, after the streams
                    // are closed.
                    if (bytesCopied > 0) file else null
                }
            }
        } catch (e: Throwable) {
            null
        }
        callback(result)
    }

    /**
     * Calls our cache directory and prepares, compresses and stores a bitmap in that location.
     *
     * @param bitmap to be stored inside cache directory
     * @return returns path to that file.
     */
    fun saveBitmapToCache(bitmap: Bitmap): File? {
        try {
            // The random prefix keeps cache names unique across calls.
            val cacheFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg", BambooApplication.context.cacheDir)

            // The JPEG is written at quality 60, and the compress result is not checked.
            FileOutputStream(cacheFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)
            }

            return cacheFile
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // A zero on any side leaves the sample size at 1, so unknown bounds never divide or loop.
        if (height != 0 && width != 0 && reqWidth != 0 && reqHeight != 0) {
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
        }

        return inSampleSize
    }

    fun fixImageOrientation(file: File): File? {
        // A file that is no image (a PDF) decodes to null: it has no orientation to fix, and the
        // callers upload it as it is.
        var bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null

        var ei: ExifInterface
        try {
            ei = ExifInterface(File(file.absolutePath).absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL,
        )

        // Any other orientation value, including mirrored ones, leaves the bitmap as decoded. The
        // input file is never modified, and the result is always a new cache JPEG.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateBitmap(bitmap, 270f)
        }

        /*
         * store result
         */
        return saveBitmapToCache(bitmap)
    }

    /**
     * Copies the content of the provided URI into a new uniquely named folder inside the export folder of the working directory.
     */
    fun copyToExportDir(uri: Uri): Uri? {
        val parent = getWorkingDirectory()
        val fileName = uri.toFile().name

        val tempPath = UUID.randomUUID().toString()

        // The layout is working/export/<uuid>/<name>, which keeps the original name while avoiding
        // collisions between exports.
        val exportDir = File(File(parent.path, "export").toString(), tempPath).toString()

        val exportFile = File(exportDir, fileName)

        return try {
            // Return values are ignored. An existing file makes createNewFile return false, and
            // the copy overwrites it.
            File(exportDir).mkdirs()

            exportFile.createNewFile()

            copyContentUriToFile(uri, exportFile)
        } catch (e: IOException) {
            BambooApplication.instance.handleError(e)
            null
        }
    }

    fun copyToTempFile(uri: Uri, suffix: String): Uri? {
        return try {
            val tempFile = File.createTempFile("temp_file_", suffix, BambooApplication.context.cacheDir)
            copyContentUriToFile(uri, tempFile)
        } catch (e: IOException) {
            // The reported error carries the source path, not the caught exception.
            BambooApplication.instance.handleError(Exception("Source URI is ${uri.path}"))
            null
        }
    }

    fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int, sampleSize: Int? = null): Bitmap? = try {
        val options =
            if (sampleSize == null) {
                BitmapFactory.Options()
                    // First decode with inJustDecodeBounds=true to check dimensions
                    .apply { inJustDecodeBounds = true }
                    .also {
                        BitmapFactory.decodeFile(path, it)

                        // Calculate inSampleSize
                        it.inSampleSize = calculateInSampleSize(it, reqWidth, reqHeight)
                    }
            } else {
                // A caller-supplied sample size skips the bounds pass, and reqWidth and reqHeight
                // are then ignored.
                BitmapFactory.Options().apply { inSampleSize = sampleSize }
            }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        val decodedBitmap = BitmapFactory.decodeFile(path, options)

        decodedBitmap
    } catch (e: Exception) {
        BambooApplication.instance.handleError(e)
        null
    }

    /**
     * Returns the specified directory for storing files that are used by the application when it is in use.
     */
    fun getWorkingDirectory(): File {
        val workingDirectory = File(BambooApplication.context.filesDir.path, "working")
        if (!workingDirectory.exists()) {
            // mkdir creates only one level, which relies on filesDir existing. The return value is
            // ignored.
            workingDirectory.mkdir()
        }
        return workingDirectory
    }

    fun getMimeType(file: File): String? {
        val extension = getFileExtension(file.name)
        // An empty extension fails hasExtension, so names without one give null.
        return if (MimeTypeMap.getSingleton().hasExtension(extension)) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            null
        }
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access Framework Documents, as well as the _DATA field
     * for the MediaStore and other file-based ContentProviders.
     *
     * @ctx The context.
     *
     * @uri The Uri to query.
     */
    fun getFilePath(ctx: Context?, uri: Uri?): String? {
        var filePath: String? = null
        ctx ?: return filePath
        uri ?: return filePath

        val uriAuthority = uri.authority

        // Content URIs that are not document URIs take this branch. Google Drive URIs
        // return their last path segment instead of a queried column.
        if (isContentUri(uri) && !isDocumentUri(ctx, uri)) {
            //Handle special case for Google Drive.
            filePath = if (isGoogleDriveUri(uriAuthority)) {
                uri.lastPathSegment
            } else {
                queryDataColumn(ctx.contentResolver, uri, null)
            }
        } else if (isFileUri(uri)) {
            filePath = uri.path
        } else if (isDocumentUri(ctx, uri)) {
            //Get uri related document id
            val documentId = DocumentsContract.getDocumentId(uri)

            // check the URI
            if (isMediaDocument(uriAuthority)) {
                // A media document id looks like "image:42". Any type other than audio or video is
                // looked up in Images.
                val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size == 2) {
                    val value = split[1]

                    val contentUri = when (split[0]) {
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    filePath = queryDataColumn(ctx.contentResolver, contentUri, "_id = ?", arrayOf(value))
                }
            } else if (isDownloadsDocument(uriAuthority)) {
                val contentUri = Uri.parse("content://downloads/public_downloads")
                // A non-numeric document id throws NumberFormatException out of this method.
                val contentUriIdLong = documentId.toLong()
                val contentUriId = ContentUris.withAppendedId(contentUri, contentUriIdLong)

                filePath = queryDataColumn(ctx.contentResolver, contentUriId, null)
            } else if (isExternalStorageDocument(uriAuthority)) {
                val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size == 2) {
                    val type = split[0]

                    if ("primary".equals(type, ignoreCase = true)) {
                        // "primary:DCIM/a.jpg" maps to "DCIM/a.jpg" under external storage. Other
                        // volumes leave the path null.
                        filePath = "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    }
                }
            }
        }

        return filePath
    }

    fun shareFile(context: Context, file: File, mimeType: String?, fileName: String?) {
        val share = Intent("android.intent.action.SEND").apply {
            // A null MIME type clears the type. Non-null types are normalized to lower case.
            setTypeAndNormalize(mimeType)
            SyreroFileProvider.shareFile(context, file, this)
            putExtra(Intent.EXTRA_SUBJECT, fileName)
        }

        context.startActivity(
            Intent.createChooser(
                share,
                context.resources.getString(R.string.share_chooser_title, file.nameWithoutExtension),
            ),
        )
    }

    fun scaleBitmap(source: Bitmap, maxHeight: Int, maxWidth: Int) =
        try {
            when {
                // Square and portrait images are limited only by maxHeight, and landscape only by
                // maxWidth. Images are only ever shrunk. For example, 3000x4000 with maxHeight
                // 1000 gives 750x1000.
                source.height >= source.width -> {
                    when {
                        source.height <= maxHeight -> source
                        else -> {
                            val aspectRatio = source.width / source.height.toDouble()
                            val targetBitmapWidth = (maxHeight * aspectRatio).toInt()
                            Bitmap.createScaledBitmap(source, targetBitmapWidth, maxHeight, false)
                        }
                    }
                }
                source.width <= maxWidth -> source
                else -> {
                    val aspectRatio = source.height / source.width.toDouble()
                    val targetBitmapHeight = (maxWidth * aspectRatio).toInt()
                    Bitmap.createScaledBitmap(source, maxWidth, targetBitmapHeight, false)
                }
            }
        } catch (e: Exception) {
            // Any scaling failure falls back to the unscaled source.
            source
        }

    suspend fun saveFileFromStream(filename: String, inputStream: InputStream): File? {
        val file = File(getWorkingDirectory(), filename)
        return try {
            // Opening the file and the copy run on the IO dispatcher. A zero-byte stream returns
            // null but leaves the empty file in place.
            withContext(Dispatchers.IO) {
                inputStream.use { input ->
                    val outputStream = FileOutputStream(file)
                    outputStream.use { output ->
                        val bytesCopied = input.copyTo(output)
                        if (bytesCopied > 0) file else null
                    }
                }
            }
        } catch (e: Throwable) {
            null
        }
    }
    fun saveFileAsync(
        filename: String,
        inputStream: InputStream,
        callback: (File?) -> Unit,
    ) {
        doAsync(this) {
            writeStreamToFile(
                filename,
                inputStream,
                callback,
            )
        }
    }
}
