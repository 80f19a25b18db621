/*
 * Holds a page of a category's history requests with their total count and pagination data.
 */
package com.syrero.android.models.timeOff

import com.syrero.android.models.Pagination

data class TimeOffCategoryHistoryRequests(
        val totalHistoryRequests: Int?,
        val historyRequests: List<TimeOffRequestSummary>?,
        val pagination: Pagination?

)
