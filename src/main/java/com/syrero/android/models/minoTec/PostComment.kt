package com.syrero.android.models.minoTec

import android.content.Context
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECLocationDate
import java.util.Calendar

/**
 * A comment on a community post, with its attached files. The author is filled after parsing from
 * the persons list of the response, by authorEmployeeId; likedAt is set while the viewer likes
 * the comment.
 */
data class PostComment(
    val id: String,
    val postId: String?,
    val authorEmployeeId: String?,
    val body: String?,
    val createdAt: ECLocationDate?,
    val totalLikes: Int?,
    val likedAt: Calendar?,
    val canEdit: Boolean?,
    val canDelete: Boolean?,
    val files: List<ECComponentFile>?,
    var author: Person? = null
) {
    val hasLikedComment: Boolean
        get() = likedAt != null

    val likeCount: Int?
        get() = totalLikes

    /**
     * How long ago the comment was made, as the feed shows it.
     */
    fun createdAtTimeSince(context: Context): String = createdAt?.timeSinceGranular(context) ?: ""

    /**
     * The comment's image files not yet downloaded, each with the comment id.
     */
    val imagesToDownload: List<Pair<Int, ECComponentFile>>
        get() {
            val commentId = id.toIntOrNull() ?: return emptyList()
            return files.orEmpty()
                .filter { it.isImage == true && it.downloadedImageUrl == null }
                .map { commentId to it }
        }

    /**
     * A copy whose image file with the uuid [fileId] has its downloaded url set to [url].
     */
    fun updateImageOrVideoUrl(fileId: String?, url: String?): PostComment = copy(
        files = files?.map { if (it.uuid == fileId) it.copy(downloadedImageUrl = url) else it }
    ).also { it.author = author }

    fun populatePersons(persons: List<Person?>) {
        author = persons.firstOrNull { it?.employeeId?.toString() == authorEmployeeId }
    }
}
