/*
 * Builds the navigation action that leaves the one-time-code screen for the MFA options bottom
 * sheet. The companion factory wraps an MfaRequest in a private NavDirections. That object builds
 * a new arguments Bundle on each read and stores the request under the "request" key.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboodata.ViewIds
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable

class OneTimeCodeFragmentDirections {

    private data class ToMfaOptionsBottomSheetAction internal constructor(
        private val requestArg: MfaRequest
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionOneTimeCodeToMfaOptions

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs on MfaRequest's class, not on the value, so every call takes
                // the same branch. If that class is neither Parcelable nor Serializable, each read
                // of arguments throws.
                if (Parcelable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putParcelable("request", requestArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    result.putSerializable("request", requestArg as Serializable)
                } else {
                    throw UnsupportedOperationException("${MfaRequest::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
            "ActionOneTimeCodeFragmentToMfaOptionsBottomSheet(request=$requestArg)"
    }

    companion object {
        fun toMfaOptions(request: MfaRequest): NavDirections = ToMfaOptionsBottomSheetAction(request)
    }
}
