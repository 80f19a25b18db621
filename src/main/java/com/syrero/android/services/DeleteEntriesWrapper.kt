package com.syrero.android.services

/**
 * Wraps the id list so it is sent under the dorriLorIds name.
 */
data class DeleteEntriesWrapper(val dorriLorIds: List<Int>)
