package com.syrero.android.services

import com.syrero.android.models.ats.Application

/**
 * All fields are nullable because absent JSON keys arrive as null.
 */
data class ApplicationListResponse(
    val applicationStatusCounts: Map<String, Int>?,
    val applications: List<Application>?,
    /**
     * false means there are more pages to load
     */
    val paginationComplete: Boolean?,
) {
    companion object {
        const val CURRENT_FILTER_COUNT_KEY = "currentFilterCount"
    }
}
