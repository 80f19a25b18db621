/*
 * Wraps the generated createFeedbackEdit navigation action in a companion named Factory, passing
 * the feedback id, both target names and the came-from-home flag through unchanged.
 */
package com.syrero.bamboo.features.performance.feedback.homePage

import androidx.navigation.NavDirections
import app.navigation.NavGraphDirections

class FeedbackNavigation {
    companion object Factory {
        fun buildRoute(feedbackId: String, targetEmployeeFirstName: String, targetEmployeeLastName: String, cameFromHome: Boolean): NavDirections {
            return NavGraphDirections.createFeedbackEdit(feedbackId, targetEmployeeFirstName, targetEmployeeLastName, cameFromHome)
        }
    }
}
