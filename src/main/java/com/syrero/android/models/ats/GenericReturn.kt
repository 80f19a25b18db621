package com.syrero.android.models.ats

/**
 * The id the server returns after saving a rating or a status.
 */
data class GenericReturn(
    val id: Int?
)
