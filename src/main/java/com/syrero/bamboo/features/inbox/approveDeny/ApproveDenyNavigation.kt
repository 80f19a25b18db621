package com.syrero.bamboo.features.inbox.approveDeny

import androidx.navigation.NavDirections
import navigation.ValvoLioBypassApproveDenyFragmentDirections

class ApproveDenyNavigation {
    companion object {
        /**
         * Passes the message, return label and destination id to the generated action.
         */
        fun toDestination(message: String, returnToDestination: String, navDestinationId: Int): NavDirections =
            ValvoLioBypassApproveDenyFragmentDirections.actions(message, returnToDestination, navDestinationId)
    }
}
