package com.syrero.bamboodata.models.minoTec

import com.syrero.android.models.Person
import com.syrero.android.models.minoTec.ECComponent
import com.syrero.android.models.minoTec.ECComponentType

/**
 * A community post. The author is filled after parsing from the persons list of the response, by
 * authorId.
 */
data class ECPost(
    val id: String,
    val title: String?,
    val body: String?,
    val updatedAt: ECLocationDate?,
    val summary: String?,
    val hasComments: Boolean?,
    val totalLikes: Int?,
    val commentCount: Int?,
    val viewCount: Int?,
    val confirmationCount: Int?,
    val liked: Boolean?,
    val confirmed: Boolean?,
    val confirmable: Boolean?,
    val announced: Boolean?,
    val confirmationsEnabled: Boolean?,
    val read: Boolean?,
    val authorId: String?,
    val publishAt: ECLocationDate?,
    val groups: List<ECGroup>?,
    val components: List<ECComponent>?,
    var author: Person? = null
) {
    val likeCount: Int
        get() = totalLikes ?: 0

    /**
     * The post's file components whose image is not yet downloaded (the view model asks for them
     * one by one, by the component's post id and the file's uuid).
     */
    val imagesToDownload: List<ECComponent>
        get() = filesToDownload { it.isImage == true && it.downloadedImageUrl == null }

    /**
     * The post's file components whose video is not yet downloaded.
     */
    val videosToDownload: List<ECComponent>
        get() = filesToDownload { it.isVideo == true && it.downloadedVideoUrl == null }

    private fun filesToDownload(wanted: (ECComponentFile) -> Boolean): List<ECComponent> =
        components.orEmpty().filter { component ->
            val file = component.objectData as? ECComponentFile
            file != null && component.type == ECComponentType.FileType && wanted(file)
        }

    /**
     * A copy whose file with the uuid [fileId] has its downloaded image (or video) url set to
     * [url].
     */
    fun updateImageOrVideoUrl(fileId: String?, url: String?, isImage: Boolean): ECPost = copy(
        components = components?.map { component ->
            val file = component.objectData as? ECComponentFile
            if (file != null && file.uuid == fileId) {
                component.copy(
                    objectData = if (isImage) file.copy(downloadedImageUrl = url) else file.copy(downloadedVideoUrl = url)
                )
            } else component
        }
    )

    fun populatePersons(persons: List<Person>?) {
        author = persons?.firstOrNull { it.employeeId?.toString() == authorId }
    }

    /**
     * A copy marked as read.
     */
    fun markAsRead(): ECPost = copy(read = true).also { it.author = author }
}
