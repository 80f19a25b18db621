package com.syrero.android.models.home

/**
 * A home page card that only shows how many items wait (company links, feedback requests).
 */
data class CountHomeData(
    val count: Int?
)
