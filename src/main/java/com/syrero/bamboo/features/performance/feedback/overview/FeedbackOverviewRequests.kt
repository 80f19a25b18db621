/*
 * Wraps two generated navigation actions in static helpers that return NavDirections for a caller
 * to navigate with: one opens the feedback overview for an employee.
 */
package com.syrero.bamboo.features.performance.feedback.overview

import androidx.navigation.NavDirections
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest

class FeedbackOverviewRequests {
    companion object {
        @Suppress("unused")
        fun buildOverviewQuery(employeeId: String): NavDirections {
            return FeedbackOverviewFragmentDirections.toFeedbackOverview(employeeId)
        }

        @Suppress("unused")
        fun buildOverviewQueryWithParams(employeeId: String, requests: Array<PendingFeedbackRequest>, queryParams: FeedbackOverviewQueryParams): NavDirections {
            return FeedbackOverviewFragmentDirections.toPendingFeedbackRequests(employeeId, requests, queryParams)
        }
    }
}
