/*
 * Builds NavDirections for the signing screens. A private data class carries the initials flag as
 * a Bundle argument under the navigation action id. Because the constructor is private, the
 * companion's factory functions are the only way to obtain directions.
 */
package com.syrero.bamboo.features.esignatures

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import app.navigation.NavGraphDirections

class EsignatureSigningDirections private constructor() {
    private data class ActionEsignatureFragmentToEsignatureSigningComposeViewFragment(
        val isForInitials: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_esignatureFragment_to_esignatureSigningComposeViewFragment

        /**
         * A fresh Bundle is built on each read and holds just the isForInitials boolean.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isForInitials", this.isForInitials)
                return result
            }
    }

    companion object {
        fun actionForInitials(isForInitials: Boolean): NavDirections =
            ActionEsignatureFragmentToEsignatureSigningComposeViewFragment(isForInitials)

        fun actionGlobalMessage(message: String, returnToDestination: String, navDestinationId: Int): NavDirections =
            NavGraphDirections.createMessageReturn(message, returnToDestination, navDestinationId)
    }
}
