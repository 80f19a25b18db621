/*
 * Reads the navigation arguments for the employee folder detail screen from a Bundle into a typed
 * data class. fromBundle needs all three keys and throws IllegalArgumentException when any of them
 * is missing, and also when employeeDisplayName is present but null.
 */
package app.dalsaren

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmployeeFolderDetailFragmentArgs(
    val employeeId: Int,
    val employeeDisplayName: String,
    val forceRefresh: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmployeeFolderDetailFragmentArgs {
            // Set before any read, so values unparcelled from the bundle resolve against this
            // app's classes.
            bundle.classLoader = EmployeeFolderDetailFragmentArgs::class.java.classLoader
            val employeeId: Int
            if (bundle.containsKey("employeeId")) {
                employeeId = bundle.getInt("employeeId")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }

            val employeeDisplayName: String?
            if (bundle.containsKey("employeeDisplayName")) {
                employeeDisplayName = bundle.getString(
                    "employeeDisplayName"
                )
                // A key stored with a null String still passes containsKey, so the value itself is
                // checked too.
                if (employeeDisplayName == null) {
                    throw IllegalArgumentException("Argument \"employeeDisplayName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeDisplayName\" is missing and does not have an android:defaultValue")
            }

            val forceRefresh: Boolean
            if (bundle.containsKey("forceRefresh")) {
                // The containsKey check comes first because getBoolean returns false for an absent
                // key, which would hide a missing argument.
                forceRefresh = bundle.getBoolean("forceRefresh")
            } else {
                throw IllegalArgumentException("Required argument \"forceRefresh\" is missing and does not have an android:defaultValue")
            }

            return EmployeeFolderDetailFragmentArgs(employeeId, employeeDisplayName, forceRefresh)
        }
    }
}
