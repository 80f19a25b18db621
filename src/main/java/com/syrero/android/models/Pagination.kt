package com.syrero.android.models

/**
 * Links to the neighbouring pages of a paged list; null at either end.
 */
data class Pagination(
    val prev: String?,
    val next: String?,
)
