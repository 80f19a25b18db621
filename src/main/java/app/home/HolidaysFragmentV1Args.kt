/*
 * Reads the navigation argument bundle for the holidays screen into a typed object. fromBundle
 * needs an employeeId string. It throws IllegalArgumentException when the key is missing or holds
 * null, so callers get either a complete object or an exception.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class HolidaysFragmentV1Args(
    val employeeId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HolidaysFragmentV1Args {
            bundle.classLoader = HolidaysFragmentV1Args::class.java.classLoader
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
                __employeeId = bundle.getString("employeeId")
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            return HolidaysFragmentV1Args(__employeeId)
        }
    }
}
