/*
 * Builds the NavDirections objects that move the app between its authentication screens. The
 * companion's factory methods either wrap a bare action id in ActionOnlyNavDirections, which
 * leaves the destination's arguments at their defaults, or construct one of three private action
 * classes that carry arguments. Each of those classes pairs a fixed action id with a Bundle built
 * fresh on every read of arguments. The Bundle keys must match the names the destination reads.
 * Each class also defines equality and hashing over its constructor values, so two directions with
 * the same arguments compare equal.
 */
package com.syrero.bamboodata

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable

class AuthNavigationDirections private constructor() {
    companion object {
        /**
         * Returns directions to the create-password screen that carry both values as string
         * arguments under the keys ticketId and secret.
         */
        fun createPasswordAction(
            ticketId: String,
            secret: String,
        ): NavDirections = CreatePasswordAction(ticketId, secret)

        fun actionSetupIntro(): NavDirections = ActionOnlyNavDirections(ViewIds.actionSetupIntro)

        fun actionSetupComplete(): NavDirections = ActionOnlyNavDirections(ViewIds.actionSetupComplete)

        fun actionSetupFinal(): NavDirections = ActionOnlyNavDirections(ViewIds.actionSetupFinal)

        /**
         * Returns directions to the password reset screen with all three arguments set, unlike the
         * no-argument overload below, which leaves them at their defaults.
         */
        fun createResetPasswordAction(
            email: String,
            companyColor: Int,
            isExpiredLink: Boolean,
        ): NavDirections = ResetPasswordAction(email, companyColor, isExpiredLink)

        /**
         * The request goes into the Bundle only when arguments is read, so a request type that is
         * neither Parcelable nor Serializable fails there rather than here.
         */
        fun createSetSmsNumberAction(request: MfaRequest): NavDirections = SetSmsNumberAction(request)

        /**
         * The email login screen, start of the login flow.
         */
        fun toLogin(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToLogin)

        /**
         * The company domain entry; its isSAMLLogin argument keeps its default (false).
         */
        fun actionToDomainEntry(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToDomainEntry)

        /**
         * The help screen on finding the company domain.
         */
        fun actionToDomainInfo(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToDomainInfo)

        /**
         * Passkey sign-in (PasskeyLoginFragment).
         */
        fun actionGlobalPasskeyLogin(): NavDirections = ActionOnlyNavDirections(ViewIds.actionGlobalPasskeyLogin)

        /**
         * The password reset screen with its argument defaults (no email, no tint, not expired).
         */
        fun actionGlobalErrorDestination(): NavDirections = ActionOnlyNavDirections(ViewIds.actionGlobalResetPasswordFragment)

        /**
         * Delegates to createResetPasswordAction, so two calls with the same values yield equal
         * directions that aim at the same action id.
         */
        fun actionGlobalErrorDestination(
            email: String,
            companyColor: Int,
            isExpiredLink: Boolean,
        ): NavDirections = createResetPasswordAction(email, companyColor, isExpiredLink)
    }

    /**
     * Kept private so callers obtain it only through createPasswordAction; the Bundle, equality
     * and hashing all derive from the two strings.
     */
    private class CreatePasswordAction(
        private val ticketId: String,
        private val secret: String,
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionGlobalCreatePasswordFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each access, so changing one returned Bundle does not
                // alter later reads.
                val result = Bundle()
                result.putString("ticketId", this.ticketId)
                result.putString("secret", this.secret)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Compares exact runtime classes, so an instance is never equal to a different
            // NavDirections type, even one with the same action id.
            if (other == null || CreatePasswordAction::class != other::class) {
                return false
            }

            other as CreatePasswordAction
            return ticketId == other.ticketId &&
                secret == other.secret
        }

        override fun hashCode(): Int {
            var result = ticketId.hashCode()
            // Combines the field hashes with the usual 31 multiplier: field hashes 2 and 5 give 31
            // * 2 + 5 = 67.
            result = 31 * result + secret.hashCode()
            return result
        }

        override fun toString(): String = "ActionGlobalCreatePasswordFragment(ticketId=$ticketId, secret=$secret)"
    }

    private class ResetPasswordAction(
        private val email: String,
        private val companyColor: Int,
        private val isExpiredLink: Boolean,
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionGlobalResetPasswordFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys must match the argument names the reset screen reads; companyColor is
                // stored as an int and isExpiredLink as a boolean.
                result.putString("email", this.email)
                result.putInt("companyColor", this.companyColor)
                result.putBoolean("isExpiredLink", this.isExpiredLink)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || ResetPasswordAction::class != other::class) {
                return false
            }

            other as ResetPasswordAction
            return email == other.email &&
                companyColor == other.companyColor &&
                isExpiredLink == other.isExpiredLink
        }

        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + companyColor.hashCode()
            result = 31 * result + isExpiredLink.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalResetPasswordFragment(email=$email, companyColor=$companyColor, isExpiredLink=$isExpiredLink)"
    }

    private class SetSmsNumberAction(
        private val request: MfaRequest,
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionGlobalSetSmsNumberFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the MfaRequest class, not on the instance, so the same
                // branch is taken on every read; Parcelable wins when the class implements both
                // interfaces.
                if (Parcelable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putParcelable("request", this.request as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putSerializable("request", this.request as Serializable)
                } else {
                    // Reached only if MfaRequest implements neither interface; the exception is
                    // raised when the navigation library reads the arguments.
                    throw UnsupportedOperationException(
                        MfaRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || SetSmsNumberAction::class != other::class) {
                return false
            }

            other as SetSmsNumberAction
            // Equality rests on MfaRequest's own equals, so two directions match only as far as
            // their requests do.
            return request == other.request
        }

        override fun hashCode(): Int = request.hashCode()

        override fun toString(): String = "ActionGlobalSetSmsNumberFragment(request=$request)"
    }
}
