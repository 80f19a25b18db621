/*
 * Holds the navigation arguments for the enrollment web view screen. fromBundle reads the single
 * required string from a Bundle and rejects a missing key or a null value.
 */
package app.benefits

import android.os.Bundle
import androidx.navigation.NavArgs

data class BenefitsEnrollmentWebViewFragmentArgs(
    val enrollmentWindowId: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BenefitsEnrollmentWebViewFragmentArgs {
            // Sets the class loader before reading so the bundle can unpack its contents.
            bundle.setClassLoader(BenefitsEnrollmentWebViewFragmentArgs::class.java.classLoader)
            val __enrollmentWindowId : String?
            if (bundle.containsKey("enrollmentWindowId")) {
                __enrollmentWindowId = bundle.getString("enrollmentWindowId")
                // A key that is present but holds null is rejected the same way as an absent key.
                if (__enrollmentWindowId == null) {
                    throw IllegalArgumentException("Argument \"enrollmentWindowId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"enrollmentWindowId\" is missing and does not have an android:defaultValue")
            }
            return BenefitsEnrollmentWebViewFragmentArgs(__enrollmentWindowId)
        }
    }
}
