package com.syrero.android.models.minoTec

/**
 * Where a post file can be downloaded from. The ids are not in the response: the repository sets
 * them from the request, so an observer can tell which file the url belongs to.
 */
data class FileDownloadResponse(
    val url: String?,
    var postId: String? = null,
    var fileId: String? = null
)
