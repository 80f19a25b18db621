package com.syrero.android.models.files

import java.io.File

/**
 * A downloaded file and the content type the server gave for it.
 */
class FileWrapper(
    file: File,
    val contentType: String?
) {
    var file: File = file
        private set

    /**
     * Renames the file on disk, keeping its extension when the new name has none. The wrapper
     * keeps the old file when the rename fails.
     */
    fun renameFile(newFilename: String) {
        val extension = file.extension
        val name = if (extension.isNotEmpty() && File(newFilename).extension.isEmpty()) "$newFilename.$extension" else newFilename
        val renamed = File(file.parentFile, name)
        if (file.renameTo(renamed)) {
            file = renamed
        }
    }
}
