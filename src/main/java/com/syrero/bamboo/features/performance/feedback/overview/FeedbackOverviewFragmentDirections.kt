/*
 * Maps the feedback overview's moves onto the app's global NavGraphDirections actions. The filter
 * takes only the employee id. The pending-requests action also takes the requests and the query
 * parameters. The two to* functions give a second name for the same results.
 */
package com.syrero.bamboo.features.performance.feedback.overview

import androidx.navigation.NavDirections
import app.navigation.NavGraphDirections
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams

/**
 * The moves out of the feedback overview: to its filter and to the pending requests, through the
 * app's global actions.
 */
class FeedbackOverviewFragmentDirections private constructor() {
    companion object {
        /**
         * Only the employee id is passed; everything else is left to the global action.
         */
        fun actionFeedbackOverviewToFilter(employeeId: String): NavDirections =
            NavGraphDirections.createFeedbackFilter(employeeId)

        fun actionFeedbackOverviewToPendingRequests(
            employeeId: String,
            requests: Array<PendingFeedbackRequest>,
            queryParams: FeedbackOverviewQueryParams,
        ): NavDirections = NavGraphDirections.createFeedbackOverviewWithParams(employeeId, requests, queryParams)

        /**
         * The id is wrapped in a FeedbackInfo, the argument the global action expects.
         */
        fun toFeedbackOverview(employeeId: String): NavDirections =
            NavGraphDirections.createFeedbackInfo(FeedbackInfo(employeeId))

        /**
         * Delegates to actionFeedbackOverviewToPendingRequests, so both names build the same
         * directions.
         */
        fun toPendingFeedbackRequests(
            employeeId: String,
            requests: Array<PendingFeedbackRequest>,
            queryParams: FeedbackOverviewQueryParams,
        ): NavDirections = actionFeedbackOverviewToPendingRequests(employeeId, requests, queryParams)
    }
}
