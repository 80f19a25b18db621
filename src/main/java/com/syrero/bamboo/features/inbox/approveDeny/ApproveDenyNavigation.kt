/*
 * Builds the navigation action to the message screen, which shows a message and names a return
 * destination.
 */
package com.syrero.bamboo.features.inbox.approveDeny

import androidx.navigation.NavDirections
import app.navigation.NavGraphDirections

class ApproveDenyNavigation {
    companion object {
        /**
         * Passes all three arguments unchanged to the generated createMessageReturn action.
         */
        fun toDestination(message: String, returnToDestination: String, navDestinationId: Int): NavDirections =
            NavGraphDirections.createMessageReturn(message, returnToDestination, navDestinationId)
    }
}
