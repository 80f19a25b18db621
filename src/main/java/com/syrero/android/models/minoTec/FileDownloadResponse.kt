package com.syrero.android.models.minoTec

/**
 * Where a post file can be downloaded from. The post and file (uuid) the request was made for are
 * set on it after the call.
 */
data class FileDownloadResponse(
    val url: String?,
    var postId: String? = null,
    var fileId: String? = null
)
