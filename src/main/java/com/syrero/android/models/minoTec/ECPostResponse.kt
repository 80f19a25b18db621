package com.syrero.android.models.minoTec

import com.syrero.android.models.Person
import com.syrero.bamboodata.models.minoTec.ECPost

/**
 * One post with the persons it refers to.
 */
data class ECPostResponse(
    val post: ECPost,
    val persons: List<Person>?
) {
    fun populatePersons() {
        post.populatePersons(persons)
    }
}
