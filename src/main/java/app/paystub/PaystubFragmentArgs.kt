/*
 * Carries the two string arguments for the paystub screen and rebuilds them from a navigation
 * Bundle. fromBundle checks recordId first, then recordType, and throws IllegalArgumentException
 * if either key is absent or holds null.
 */
package app.paystub

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaystubFragmentArgs(
    val recordId: String,
    val recordType: String
) : NavArgs {
    companion object {

        @JvmStatic

            fun fromBundle(bundle: Bundle): PaystubFragmentArgs {
            // Sets the bundle's class loader to this app's loader before any value is read.
            bundle.classLoader = PaystubFragmentArgs::class.java.classLoader
            if (bundle.containsKey("recordId")) {
                // containsKey separates a missing key from one present with a null value, so each
                // case throws its own message.
                val recordId: String = bundle.getString("recordId")
                    ?: throw IllegalArgumentException("Argument \"recordId\" is marked as non-null but was passed a null value.")
                if (bundle.containsKey("recordType")) {
                    val recordType: String = bundle.getString("recordType")
                        ?: throw IllegalArgumentException("Argument \"recordType\" is marked as non-null but was passed a null value.")
                    return PaystubFragmentArgs(recordId,recordType)
                }
                throw IllegalArgumentException("Required argument \"recordType\" is missing and does not have an android:defaultValue");
            }
            throw IllegalArgumentException("Required argument \"recordId\" is missing and does not have an android:defaultValue");
        }
    }
}
