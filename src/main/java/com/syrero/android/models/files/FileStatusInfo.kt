package com.syrero.android.models.files

import com.syrero.bamboodata.models.files.FileStatus
import java.io.Serializable
import java.util.Date

/**
 * Whether a file can be shown yet: the server converts uploads before they can be previewed.
 */
data class FileStatusInfo(
    val id: Int?,
    val status: String?,
    val lastModified: Date?
) : Serializable {
    val enumStatus: FileStatus
        get() = FileStatus.fromString(status ?: "")
}
