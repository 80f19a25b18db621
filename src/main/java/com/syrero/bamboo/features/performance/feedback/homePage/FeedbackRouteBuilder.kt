/*
 * Builds NavDirections for the createFeedbackEditV2 action. The current-feedback screen calls it
 * when a row's button is tapped, and it forwards the id, both target names and the came-from-home
 * flag unchanged.
 */
package com.syrero.bamboo.features.performance.feedback.homePage

import androidx.navigation.NavDirections
import app.navigation.NavGraphDirections

/**
 * Builds directions for navigating to a feedback item.
 */
class FeedbackRouteBuilder {
    companion object {
        fun buildRoute(
            feedbackId: String,
            targetEmployeeFirstName: String,
            targetEmployeeLastName: String,
            cameFromHome: Boolean,
        ): NavDirections =
            NavGraphDirections.createFeedbackEditV2(
                feedbackId,
                targetEmployeeFirstName,
                targetEmployeeLastName,
                cameFromHome,
            )
    }
}
