/*
 * Carries the employee id, category id and category name for the category details screen and
 * rebuilds them from a Bundle. fromBundle checks the keys in a fixed order and throws
 * IllegalArgumentException for the first problem it finds. If several arguments are missing, the
 * error therefore names employeeId before categoryId and categoryName.
 */
package app.timeoff2

import android.os.Bundle
import androidx.navigation.NavArgs

data class TimeOffCategoryDetailsFragmentArgs(
        val employeeId: String,
        val categoryId: String,
        val categoryName: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimeOffCategoryDetailsFragmentArgs {
            // Sets the class loader before any read, so values in the bundle are unparcelled with
            // this app's classes.
            bundle.classLoader = TimeOffCategoryDetailsFragmentArgs::class.java.classLoader
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
                __employeeId = bundle.getString("employeeId")
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val __categoryId : String?
            if (bundle.containsKey("categoryId")) {
                __categoryId = bundle.getString("categoryId")
                if (__categoryId == null) {
                    throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            }
            val __categoryName : String?
            if (bundle.containsKey("categoryName")) {
                __categoryName = bundle.getString("categoryName")
                if (__categoryName == null) {
                    throw IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryName\" is missing and does not have an android:defaultValue")
            }
            // Reached only after all three values have been checked as present and non-null.
            return TimeOffCategoryDetailsFragmentArgs(__employeeId, __categoryId, __categoryName)
        }
    }
}
