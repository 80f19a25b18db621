/*
 * Turns a navigation Bundle into typed employee and goal ids. Each key must be present and
 * non-null, or fromBundle throws IllegalArgumentException.
 */
package goal.comment

import android.os.Bundle
import androidx.navigation.NavArgs

data class GoalDetailFragmentArgs(
    val employeeId: String,
    val goalId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoalDetailFragmentArgs {
            bundle.setClassLoader(GoalDetailFragmentArgs::class.java.classLoader)
            val employeeId: String?
            if (bundle.containsKey("employeeId")) {
                employeeId = bundle.getString("employeeId")
                // A key that is present but holds null, as after putString("employeeId", null),
                // passes containsKey yet is still rejected here.
                if (employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            // goalId is read only after employeeId passed, so a bundle missing both keys reports
            // only employeeId as missing.
            val goalId: String?
            if (bundle.containsKey("goalId")) {
                goalId = bundle.getString("goalId")
                if (goalId == null) {
                    throw IllegalArgumentException("Argument \"goalId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"goalId\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null String here.
            return GoalDetailFragmentArgs(employeeId, goalId)
        }
    }
}
