/*
 * Navigation arguments for the duplicate-candidate screen, read from a Bundle that must contain
 * the "applicationId" key; the value itself may be null.
 */
package app.applications

import android.os.Bundle
import androidx.navigation.NavArgs

data class DuplicateCandidateFragmentArgs(
    val applicationId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DuplicateCandidateFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = DuplicateCandidateFragmentArgs::class.java.classLoader
            val applicationId =
                if (bundle.containsKey("applicationId")) {
                    bundle.getString("applicationId")
                } else {
                    // A missing key fails fast, because no default value exists.
                    throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
                }
            return DuplicateCandidateFragmentArgs(applicationId)
        }
    }
}
