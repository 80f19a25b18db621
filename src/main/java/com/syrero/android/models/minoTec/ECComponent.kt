package com.syrero.android.models.minoTec

import Fg.c_2

/**
 * The property is named objectData because object is a reserved Kotlin keyword.
 */
data class ECComponent(
    val postId: Int?,
    val type: ECComponentType?,
    val sequence: Int?,
    @c_2("object") val objectData: ECComponentData?
)
