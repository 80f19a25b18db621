/*
 * Holds the navigation arguments for the direct reports screen and rebuilds them from a Bundle. It
 * fails with IllegalArgumentException when a required key is absent or employeeId is null.
 */
package app.directreports.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class DirectReportsFragmentArgs(
    val employeeId: String,
    val totalCount: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DirectReportsFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(DirectReportsFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("employeeId")) {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val employeeId = bundle.getString("employeeId")
                ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            // This check is needed because getInt returns 0 for a missing key. Without it, a
            // missing count could not be told apart from a count of zero.
            if (!bundle.containsKey("totalCount")) {
                throw IllegalArgumentException("Required argument \"totalCount\" is missing and does not have an android:defaultValue")
            }
            val totalCount = bundle.getInt("totalCount")
            return DirectReportsFragmentArgs(
                employeeId = employeeId,
                totalCount = totalCount
            )
        }
    }
}
