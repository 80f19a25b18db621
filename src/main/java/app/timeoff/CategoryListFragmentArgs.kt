/*
 * Reads the single required employeeId argument from a navigation Bundle.
 */
package app.timeoff

import android.os.Bundle
import androidx.navigation.NavArgs

data class CategoryListFragmentArgs(
    val employeeId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryListFragmentArgs {
            bundle.classLoader = CategoryListFragmentArgs::class.java.classLoader
            val employeeId: String?
            if (bundle.containsKey("employeeId")) {
                employeeId = bundle.getString("employeeId")
                // Throws if employeeId is absent or stored as null, with a different message for
                // each case, so the returned args always hold a non-null ID.
                if (employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            return CategoryListFragmentArgs(
                employeeId
            )
        }
    }
}
