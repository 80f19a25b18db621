package com.syrero.android.models.minoTec

/**
 * Where a post file can be downloaded from.
 */
data class FileDownloadResponse(
    val fileId: Int?,
    val url: String?
)
