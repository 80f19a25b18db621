/*
 * Holds comments and a shared persons list. populatePersons passes that list, or an empty one when
 * it is null, to each comment.
 */
package com.syrero.android.models.minoTec

import com.syrero.android.models.Person

data class CommentResponse(
        val persons: List<Person>?,
        val comments: List<PostComment>?
) {
    fun populatePersons() {
        comments?.forEach { it.populatePersons(persons ?: emptyList()) }
    }
}
