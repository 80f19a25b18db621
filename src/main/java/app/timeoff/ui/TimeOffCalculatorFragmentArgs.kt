/*
 * Rebuilds the calculator screen's navigation arguments from a Bundle. It throws
 * IllegalArgumentException when any of the three keys is absent, or when employeeId holds null.
 */
package app.timeoff.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class TimeOffCalculatorFragmentArgs(
    val employeeId: String,
    val allowRecord: Boolean,
    val timeOffTypeId: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimeOffCalculatorFragmentArgs {
            // Set before the first read so that unparcelling the bundle uses this class's loader.
            bundle.classLoader = TimeOffCalculatorFragmentArgs::class.java.classLoader
            var employeeId: String
            if (bundle.containsKey("employeeId")) {
                // A key that is present but maps to null is rejected here, because employeeId is
                // non-null.
                employeeId = bundle.getString("employeeId") ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue");
            }
            var allowRecord: Boolean
            if (bundle.containsKey("allowRecord")) {
                allowRecord = bundle.getBoolean("allowRecord")
            } else {
                throw IllegalArgumentException("Required argument \"allowRecord\" is missing and does not have an android:defaultValue");
            }
            var timeOffTypeId: String?
            if (bundle.containsKey("timeOffTypeId")) {
                // The key must be present, but its value may be null, and a null passes through
                // unchanged.
                timeOffTypeId = bundle.getString("timeOffTypeId")
            } else {
                throw IllegalArgumentException("Required argument \"timeOffTypeId\" is missing and does not have an android:defaultValue");
            }
            return TimeOffCalculatorFragmentArgs(employeeId, allowRecord, timeOffTypeId)
        }
    }
}
