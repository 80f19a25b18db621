/*
 * Rebuilds the bottom sheet's single MfaRequest argument from a navigation Bundle, and throws
 * instead of returning an object when the argument is absent or null.
 */
package app.mfa

import android.os.Bundle
import android.os.Parcelable
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable
import androidx.navigation.NavArgs

data class MfaOptionsBottomSheetArgs(val request: MfaRequest) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : MfaOptionsBottomSheetArgs {
            // The class loader is set before any read so that the stored MfaRequest can be
            // unmarshalled with this app's classes.
            bundle.classLoader = MfaOptionsBottomSheetArgs::class.java.classLoader
            val myRequest: MfaRequest?
            if(bundle.containsKey("request")) {
                // This check depends only on the declared type of MfaRequest, so it gives the same
                // answer on every call.
                if(Parcelable::class.java.isAssignableFrom(MfaRequest::class.java) || Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    myRequest = bundle.get("request") as MfaRequest?
                } else {
                    throw UnsupportedOperationException(MfaRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if(myRequest == null) {
                    throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }

            return MfaOptionsBottomSheetArgs(myRequest)
        }
    }
}
