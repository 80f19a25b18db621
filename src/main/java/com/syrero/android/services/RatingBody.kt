/*
 * Request body holding one mutable integer rating.
 */
package com.syrero.android.services

data class RatingBody(
    var rating: Int
)
