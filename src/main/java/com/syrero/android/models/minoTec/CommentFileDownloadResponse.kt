/*
 * Holds a comment file's download url with mutable post, comment and file ids.
 */
package com.syrero.android.models.minoTec

data class CommentFileDownloadResponse (
    val url: String?,
    var postId: String? = null,
    var commentId: String? = null,
    var fileId: String? = null
)
