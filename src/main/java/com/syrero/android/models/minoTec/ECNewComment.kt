package com.syrero.android.models.minoTec

/**
 * The body of a new or edited comment.
 */
data class ECNewComment(
    val text: String
)
