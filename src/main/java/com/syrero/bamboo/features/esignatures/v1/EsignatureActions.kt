/*
 * Builds navigation actions for the e-signature flow. The companion's two factories return
 * NavDirections: one wraps the signing-screen action with its initials flag, and the other hands
 * its three arguments to NavGraphDirections.createMessageReturn.
 */
package com.syrero.bamboo.features.esignatures.v1

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import app.navigation.NavGraphDirections

class EsignatureActions {
    companion object ActionConfig {

        fun signingAction(isForInitials: Boolean): NavDirections {
            return SigningComposeViewAction(isForInitials)
        }

        fun signingActionWithMessage(
            message: String,
            returnToDestination: String,
            navDestinationId: Int
        ): NavDirections {
            return NavGraphDirections.createMessageReturn(message, returnToDestination, navDestinationId)
        }
    }

    /**
     * Private, so callers can only get one through signingAction. Equality and hash use only
     * isForInitials, so two actions with the same flag compare equal.
     */
    private class SigningComposeViewAction(private val isForInitials: Boolean) : NavDirections {
        override val actionId: Int = R.id.a_ac_f1_TO_es_scv_f1
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isForInitials", this.isForInitials)

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SigningComposeViewAction) return false

            return this.isForInitials == other.isForInitials
        }

        override fun hashCode(): Int {
            return isForInitials.hashCode()
        }

        override fun toString(): String {
            return "ActionEsignatureFragmentV1ToEsignatureSigningComposeViewFragmentV1(isForInitials=" + isForInitials + ")"
        }
    }
}
