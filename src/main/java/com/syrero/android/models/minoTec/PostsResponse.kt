package com.syrero.android.models.minoTec

import com.syrero.android.models.Person
import com.syrero.bamboodata.models.minoTec.ECPost

/**
 * A page of community posts with the persons they refer to.
 */
data class PostsResponse(
    val posts: List<ECPost>,
    val persons: List<Person>?,
    val page: Int?,
    val pageSize: Int?,
    val totalCount: Int?,
    val hasMore: Boolean?
)
