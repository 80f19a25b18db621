package com.syrero.android.models.minoTec

import com.syrero.android.models.Person
import com.syrero.bamboodata.models.minoTec.ECLocationDate

/**
 * A comment on a community post. The author is filled after parsing from the persons list of the
 * response, by authorId.
 */
data class PostComment(
    val id: String,
    val postId: String?,
    val authorId: String?,
    val body: String?,
    val createdAt: ECLocationDate?,
    val totalLikes: Int?,
    val liked: Boolean?,
    val canEdit: Boolean?,
    val canDelete: Boolean?,
    val components: List<ECComponent>?,
    var author: Person? = null
) {
    /**
     * The comment's image files not yet downloaded, with their comment id.
     */
    val imagesToDownload: List<Pair<Int, ECComponentFile>>
        get() = components.orEmpty().mapIndexedNotNull { index, component ->
            (component.objectData as? ECComponentFile)
                ?.takeIf { it.isImage == true && it.downloadedImageUrl == null }
                ?.let { index to it }
        }

    fun populatePersons(persons: List<Person>) {
        author = persons.firstOrNull { it.employeeId?.toString() == authorId }
    }
}
