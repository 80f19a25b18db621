/*
 * Prepares files for sharing through an Intent. shareFile copies the file into a fresh directory
 * under filesDir, then takes a FileProvider content Uri for the copy, or for the original if
 * copying failed. It puts that Uri into EXTRA_STREAM and grants read permission to the receiver.
 */
package com.syrero.android.helpers

import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class FileShareHelper : FileProvider() {
    companion object {
        private fun attachFileUri(context: Context, file: File, intent: Intent) {
            val fileUri = getFileUri(context, file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        }

        /**
         * Must match the authority of the declared provider, or getUriForFile throws
         * IllegalArgumentException.
         */
        private fun getAuthority(context: Context) : String =
            context.applicationContext.packageName + ".com.syrero.bamboodata.helpers.SyreroFileProvider"


        /**
         * Builds filesDir/working/export/<random UUID>/<name>, so two shares of files with the
         * same name never collide. On IOException it logs and returns null.
         */
        private fun copyToExportDir(context: Context, file: File): Uri? {
            val exportDir = File(context.filesDir.path, "working")

            if (!exportDir.exists()) {
                // mkdir creates only this level; the deeper export/<uuid> directories come from
                // mkdirs below.
                exportDir.mkdir()
            }

            val fileName = file.name
            val uuid = UUID.randomUUID().toString()
            val finalDirPath = File(exportDir.path, "export").toString()
            val finalDir = File(finalDirPath, uuid).toString()
            val finalFile = File(finalDir, fileName)

            try {
                File(finalDir).mkdirs()
                finalFile.createNewFile()

                FileInputStream(file).use { input ->
                    FileOutputStream(finalFile).use { output ->
                        input.copyTo(output)

                    }
                }
                return Uri.fromFile(finalFile)
            } catch (e: IOException) {
                Timber.e(e, "Error copying file for export: %s", file.path)
            }

            return null
        }

        fun shareFile(context: Context, file: File, intent: Intent) {
            val copiedFileUri = copyToExportDir(context, file)

            if (copiedFileUri != null) {
                attachFileUri(context, copiedFileUri.toFile(), intent)
            } else {
                attachFileUri(context, file, intent)
            }
        }

        fun getFileUri(context: Context, file: File): Uri = FileProvider.getUriForFile(context, getAuthority(context), file)
    }
}
