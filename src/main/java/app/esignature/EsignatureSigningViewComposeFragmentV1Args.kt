/*
 * Reads the isForInitials navigation argument for the signing screen from a Bundle.
 */
package app.esignature

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsignatureSigningViewComposeFragmentV1Args(val isForInitials: Boolean) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("unchecked_cast")
        fun fromBundle(bundle: Bundle): EsignatureSigningViewComposeFragmentV1Args {
            bundle.classLoader = EsignatureSigningViewComposeFragmentV1Args::class.java.classLoader
            // getBoolean would give false for a missing key, so the containsKey check makes a
            // Bundle without the argument fail with IllegalArgumentException instead.
            val isForInitials: Boolean = if (bundle.containsKey("isForInitials")) {
                bundle.getBoolean("isForInitials")
            } else {
                throw IllegalArgumentException("Required argument \"isForInitials\" is missing and does not have an android:defaultValue")
            }
            return EsignatureSigningViewComposeFragmentV1Args(isForInitials)
        }
    }
}
