/*
 * Navigation arguments that carry an employee ID. fromBundle rebuilds them from a Bundle and
 * throws when the key is absent or holds null.
 */
package app.totalrewards2

import android.os.Bundle
import androidx.navigation.NavArgs

data class TotalRewardsPdfFragmentArgs(
    val employeeId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TotalRewardsPdfFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = TotalRewardsPdfFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("employeeId")) {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val employeeId = bundle.getString("employeeId") ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            return TotalRewardsPdfFragmentArgs(employeeId)
        }
    }
}
