package com.syrero.android.models

import Fg.c_2

/**
 * Both fields nullable; callers must handle a missing name or description.
 */
data class APIErrorContent(
    @c_2("error") val name: String?,
    @c_2("error_description") val description: String?
)
