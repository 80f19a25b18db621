package com.syrero.android.models.minoTec

import com.syrero.android.models.Person

/**
 * The comment as saved, with the persons it refers to.
 */
data class ECPostCommentResponse(
    val comment: PostComment?,
    val persons: List<Person>?
) {
    fun populatePersons() {
        comment?.populatePersons(persons ?: emptyList())
    }
}
