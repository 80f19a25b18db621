/*
 * Reads the required MfaRequest for the SMS number screen from a navigation Bundle, and throws
 * when the value is missing or null.
 */
package app.mfa

import android.os.Bundle
import android.os.Parcelable
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable
import androidx.navigation.NavArgs

data class SetSmsNumberFragmentArgs(val request: MfaRequest) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : SetSmsNumberFragmentArgs {
            // This must come before the read below so the Parcelable or Serializable request is
            // restored with this app's class loader.
            bundle.classLoader = SetSmsNumberFragmentArgs::class.java.classLoader
            val myRequest: MfaRequest?
            if(bundle.containsKey("request")) {
                if(Parcelable::class.java.isAssignableFrom(MfaRequest::class.java) || Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
                    myRequest = bundle.get("request") as MfaRequest?
                } else {
                    throw UnsupportedOperationException(MfaRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Null is rejected here so the non-null constructor parameter never receives it.
                if(myRequest == null) {
                    throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }

            return SetSmsNumberFragmentArgs(myRequest)
        }
    }
}
