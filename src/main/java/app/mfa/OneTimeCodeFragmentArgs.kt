/*
 * Rebuilds the one-time code screen's arguments from a navigation Bundle: a required MfaRequest,
 * and an optional flag telling whether an SMS was already sent.
 */
package app.mfa

import android.os.Bundle
import android.os.Parcelable
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable
import androidx.navigation.NavArgs

data class OneTimeCodeFragmentArgs(val request: MfaRequest, val smsAlreadySent: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : OneTimeCodeFragmentArgs {
            // The class loader is set first so the Bundle can unmarshal the MfaRequest with the
            // app's classes.
            bundle.classLoader = OneTimeCodeFragmentArgs::class.java.classLoader
            val myRequest: MfaRequest?
            if(bundle.containsKey("request")) {
                if(Parcelable::class.java.isAssignableFrom(MfaRequest::class.java) || Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    myRequest = bundle.get("request") as MfaRequest?
                } else {
                    throw UnsupportedOperationException(MfaRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A request that is present but null fails the same way as a missing one, so every
                // constructed instance holds a request.
                if(myRequest == null) {
                    throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }
            val smsAlreadySent : Boolean
            // Unlike the request, this flag is optional: a Bundle without the key yields false,
            // and a present key is read as stored.
            if(bundle.containsKey("smsAlreadySent")) {
                smsAlreadySent = bundle.getBoolean("smsAlreadySent")
            } else {
                smsAlreadySent = false
            }
            return OneTimeCodeFragmentArgs(myRequest, smsAlreadySent)
        }
    }
}
