/*
 * A common view of a stored file, with default methods that derive an icon from the uppercased
 * extension and a readable size.
 */
package com.syrero.bamboodata.models.files

import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

interface BasicFileData {
    val name: String
    val originalFileName: String?

    val folderName: String

    var isInCurrentFolder: Boolean?

    val size: Long?
    val dateCreated: Date

    fun getIconResourceId(): Int {
        return FileInfo.iconResourceForExt(getExt())
    }

    fun getDisplayFileSize(): String {
        // Sizes use units of 1024. 2,621,440 bytes shows as 2.5 MB, 1,536 as 1 KB, and a missing
        // size as 0 B.
        val kb: Double = (size ?: 0).toDouble() / 1024
        val mb = kb / 1024
        return when {
            mb > 1.0 -> DecimalFormat("##.#").format(mb) + " MB"
            kb > 1.0 -> "${kb.toInt()} KB"
            else -> "${size ?: 0} B"
        }
    }

    /**
     * A name without a dot gives the whole name as its extension.
     */
    fun getExt(): String? = (originalFileName?.split(".") ?: emptyList()).lastOrNull()?.uppercase(Locale.getDefault())
}
