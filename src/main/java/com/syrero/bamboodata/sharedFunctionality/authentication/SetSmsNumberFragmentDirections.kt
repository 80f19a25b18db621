/*
 * Builds the two navigation actions that leave the SMS number screen: one to the country-code
 * picker and one to the one-time-code screen. Each companion factory wraps its values in a private
 * NavDirections that builds a new Bundle on each read of arguments. The request goes under
 * "request", as Parcelable or Serializable depending on MfaRequest's class.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboodata.ViewIds
import com.syrero.android.models.authentication.CountryPhoneCode
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable

class SetSmsNumberFragmentDirections {

    /**
     * As a data class with an Array property, its equals and hashCode treat the countries array by
     * identity, not content. Two actions built from separate but equal arrays therefore compare
     * unequal.
     */
    private data class ToCountryCodeFragmentAction internal constructor(
        private val requestArg: MfaRequest,
        private val countriesArg: Array<CountryPhoneCode>
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionSetSmsNumberToCountryCode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putParcelable("request", requestArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putSerializable("request", requestArg as Serializable)
                } else {
                    throw UnsupportedOperationException("${MfaRequest::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                // This needs CountryPhoneCode to be Parcelable; unlike request, it has no
                // Serializable fallback.
                result.putParcelableArray("countries", countriesArg as Array<out Parcelable>)
                return result
            }

        /**
         * contentToString lists the array's elements, whereas plain interpolation would print only
         * the array's identity.
         */
        override fun toString(): String =
            "ActionSetSmsNumberFragmentToCountryCodeFragment(request=$requestArg, countries=${countriesArg.contentToString()})"
    }

    private data class ToOneTimeCodeFragmentAction internal constructor(
        private val requestArg: MfaRequest,
        private val smsAlreadySent: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionSetSmsNumberToOneTimeCode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putParcelable("request", requestArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putSerializable("request", requestArg as Serializable)
                } else {
                    throw UnsupportedOperationException("${MfaRequest::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                // Stored as a plain Boolean under "smsAlreadySent"; SetSmsNumberFragment passes
                // true after its send completes.
                result.putBoolean("smsAlreadySent", smsAlreadySent)
                return result
            }

        override fun toString(): String =
            "ActionSetSmsNumberFragmentToOneTimeCodeFragment(request=$requestArg, smsAlreadySent=$smsAlreadySent)"
    }

    companion object {
        fun toCountryCodeFragment(request: MfaRequest, countries: Array<CountryPhoneCode>): NavDirections =
            ToCountryCodeFragmentAction(request, countries)

        fun toOneTimeCodeFragment(request: MfaRequest, smsAlreadySent: Boolean): NavDirections =
            ToOneTimeCodeFragmentAction(request, smsAlreadySent)
    }
}
