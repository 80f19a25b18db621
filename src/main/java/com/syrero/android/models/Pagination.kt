package com.syrero.android.models

/**
 * Links of a paged list response: the URLs of the previous and next pages, null at either end.
 */
data class Pagination(
    val prev: String?,
    val next: String?,
)
