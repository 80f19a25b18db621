package com.syrero.android.models.minoTec

/**
 * The like count of a post or comment after a like was added or removed.
 */
data class PostLikesResponse(
    val totalLikes: Int?
)
