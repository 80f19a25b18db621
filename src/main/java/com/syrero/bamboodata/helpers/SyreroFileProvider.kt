/*
 * Shares files by copying them with FileHelper.copyToExportDir and then adding a FileProvider
 * content URI for the copy to a caller-supplied intent, with read permission granted. Content URIs
 * use an authority built from the app's package name.
 */
package com.syrero.bamboodata.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import java.io.File

class SyreroFileProvider : FileProvider() {
    companion object {
        // Adds a read-granted content URI for the file to the intent as its stream extra.
        private fun attachUriToIntent(context: Context, file: File, intent: Intent) {
            val uri = createContentUri(context, file)
            intent.apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, uri)
            }
        }

        /**
         * The app's package name plus a fixed suffix, so the authority follows the application ID.
         */
        private fun getAuthority(context: Context) =
            context.applicationContext.packageName + ".com.syrero.bamboodata.helpers.SyreroFileProvider"

        /**
         * If the copy returns null, the intent is left untouched and the caller gets no signal.
         */
        fun shareFile(context: Context, file: File, intent: Intent) {
            FileHelper
                .copyToExportDir(Uri.fromFile(file))
                ?.let { uri ->
                    attachUriToIntent(context, uri.toFile(), intent)
                }
        }

        /**
         * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
         * the provider's configured paths.
         */
        fun createContentUri(context: Context, file: File): Uri = FileProvider.getUriForFile(
            context,
            getAuthority(context),
            file
        )
    }
}
