/*
 * Gives the navigation action to the feedback title screen for a feedback id and the target
 * employee's first name, which may be null.
 */
package com.syrero.bamboo.features.performance.feedback.form

import androidx.navigation.NavDirections
import app.navigation.NavGraphDirections

class FeedbackCompleteDirections {
    companion object {
        fun toDirections(feedbackId: String, targetEmployeeFirstName: String?): NavDirections {
            return NavGraphDirections.createFeedbackTitle(feedbackId, targetEmployeeFirstName)
        }

    }
}
