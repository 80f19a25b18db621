package com.syrero.android.models.minoTec

/**
<<<<<<< HEAD
 * Where a post file can be downloaded from. The post and file (uuid) the request was made for are
 * set on it after the call.
=======
 * Where a post file can be downloaded from. The ids are not in the response: the repository sets
 * them from the request, so an observer can tell which file the url belongs to.
>>>>>>> part/core-data
 */
data class FileDownloadResponse(
    val url: String?,
    var postId: String? = null,
    var fileId: String? = null
)
