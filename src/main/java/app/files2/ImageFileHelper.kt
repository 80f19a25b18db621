package app.files2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Helper for processing images and copying them into the app cache.
 */
object ImageFileHelper {
    private fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // The filter flag smooths the rotated pixels; for 90 and 270 degrees the output width and
        // height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun copyUriToFile(context: Context, srcUri: Uri, dstFile: File): Uri? {
        context.contentResolver.openAssetFileDescriptor(srcUri, "r")?.use { assetFileDescriptor ->
            FileInputStream(assetFileDescriptor.fileDescriptor).use { inputStream ->
                FileOutputStream(dstFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    // Returning inside the inline use blocks closes both streams and the
                    // descriptor before the function exits.
                    return Uri.fromFile(dstFile)
                }
            }
        }
        // Reached when no descriptor could be opened for srcUri
        return null
    }

    // This will compress the bitmap anyway so we add that extension to file
    fun saveBitmapToCache(context: Context, bitmap: Bitmap): File? {
        return try {
            val fileGuidName = File.createTempFile(UUID.randomUUID().toString(), ".jpg", context.cacheDir)
            // Quality 60 on the 0 to 100 JPEG scale.
            FileOutputStream(fileGuidName).use { fileOutputStream -> bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream) }
            fileGuidName
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Fix the orientation of the image and store the new image in the app cache.
     *
     * @param context    Context of the application
     * @param imageFile  image file to be fixed
     * @return the file of the corrected file, null if there is an error
     */
    fun fixImageOrientation(context: Context, imageFile: File): File? {
        // Undecodable image data returns null before the EXIF data is read.
        var bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        if (bitmap == null) {
            return null
        }
        val ei: ExifInterface
        try {
            ei = ExifInterface(imageFile.absolutePath)
        } catch (e: IOException) {
            return null
        }
        // An image without the orientation tag counts as normal and is not rotated.
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Only the three pure rotations are corrected; any other orientation value keeps the
        // decoded bitmap unchanged.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateBitmap(bitmap, 270f)
            else -> {
            }
        }
        // The corrected image goes to a new cache file, and imageFile itself is left as it was.
        return saveBitmapToCache(context, bitmap)
    }

    fun copyUriToTempFile(context: Context, uri: Uri, extension: String): Uri? {
        return try {
            // extension is appended as given, so the caller includes the leading dot.
            val file = File.createTempFile("temp_file_", extension, context.cacheDir)
            copyUriToFile(context, uri, file)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Decode a bitmap from the given file. If the file has an incorrect filename,
     * or the image data could not be decoded, then return null.
     */
    fun decodeFile(file: File): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Any exception during decoding leaves bitmap null.
            bitmap = BitmapFactory.decodeFile(file.path)
        } catch (ex: Exception) {
            // Swallow exceptions
        }
        return bitmap
    }
}
