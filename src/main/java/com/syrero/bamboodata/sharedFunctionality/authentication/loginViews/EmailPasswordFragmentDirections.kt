/*
 * Builds navigation directions out of the email-and-password screen. The one-time-code action
 * carries an MfaRequest and an SMS flag in a Bundle built on each read of arguments. The other
 * actions either carry no arguments or delegate to the auth graph's global error action. Callers
 * use only the companion's factory functions, since the data class is private.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrero.bamboodata.AuthNavigationDirections
import com.syrero.bamboodata.ViewIds
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable

class EmailPasswordFragmentDirections {
    private data class ActionEmailPasswordToOneTimeCode(
        val request: MfaRequest,
        val smsAlreadySent: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewIds.viewLowerF

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The storage method is picked by checking MfaRequest's class at runtime, so the
                // choice is the same for every instance. If it implements neither interface, the
                // exception is thrown when arguments is read during navigation, not when the
                // directions object is created.
                if (Parcelable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putParcelable("request", this.request as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putSerializable("request", this.request as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MfaRequest::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                result.putBoolean("smsAlreadySent", this.smsAlreadySent)
                return result
            }

        override fun toString(): String =
            "ActionEmailPasswordFragmentToOneTimeCodeFragment(request=" + request +
                    ", smsAlreadySent=" + smsAlreadySent + ")"
    }

    companion object {
        /**
         * Action-only directions carry no Bundle, so the destination receives no arguments.
         */
        fun aksForEmailLogin(): NavDirections = ActionOnlyNavDirections(ViewIds.viewLowerE)

        /**
         * Action-only: the password request screen opens with an empty email, for an account that
         * has no password yet.
         */
        fun actionToCreateAccount(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToCreateAccount)

        /**
         * smsAlreadySent defaults to false, so callers that omit it pass false to the
         * one-time-code screen.
         */
        fun actionEmailPasswordToOneTimeCode(request: MfaRequest, smsAlreadySent: Boolean = false): NavDirections =
            ActionEmailPasswordToOneTimeCode(request, smsAlreadySent)

        /**
         * All three values are forwarded unchanged to the global error action, and isExpiredLink
         * is false unless the caller sets it.
         */
        fun actionGlobalErrorDestination(
            email: String,
            companyColor: Int,
            isExpiredLink: Boolean = false
        ): NavDirections = AuthNavigationDirections.actionGlobalErrorDestination(email, companyColor, isExpiredLink)
    }
}
