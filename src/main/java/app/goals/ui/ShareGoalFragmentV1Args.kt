/*
 * Holds the navigation arguments for this destination and rebuilds them from a Bundle. fromBundle
 * throws IllegalArgumentException when goalDetailInfo or employeeId is missing. It also throws
 * when employeeId is null. Any flag that is absent falls back to its default.
 */
package app.goals.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import java.io.Serializable

data class ShareGoalFragmentV1Args(
    val goalDetailInfo: GoalDetailInfo?,
    val employeeId: String,
    val canEdit: Boolean = true,
    val isModal: Boolean = false,
    val isClosedGoal: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareGoalFragmentV1Args {
            // The class loader is set before any read, so the goal object stored in the bundle
            // comes back as its own class.
            bundle.classLoader = ShareGoalFragmentV1Args::class.java.classLoader
            val goalDetailInfo: GoalDetailInfo?
            if (bundle.containsKey("goalDetailInfo")) {
                // The type check runs before the value is read, and a type that is neither
                // Parcelable nor Serializable raises UnsupportedOperationException. A stored null
                // is still accepted because the property is nullable.
                if (!Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java) &&
                    !Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)
                ) {
                    throw UnsupportedOperationException(
                        GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                goalDetailInfo = bundle.get("goalDetailInfo") as GoalDetailInfo?
            } else {
                throw IllegalArgumentException(
                    "Required argument \"goalDetailInfo\" is missing and does not have an android:defaultValue"
                )
            }
            val employeeId: String?
            if (bundle.containsKey("employeeId")) {
                // A key that is present but holds null is rejected, because employeeId is non-null
                // in the data class.
                employeeId = bundle.getString("employeeId")
                if (employeeId == null) {
                    throw IllegalArgumentException(
                        "Argument \"employeeId\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"employeeId\" is missing and does not have an android:defaultValue"
                )
            }
            // Absent flags give canEdit true, and isModal and isClosedGoal false, which matches
            // the constructor defaults.
            val canEdit = if (bundle.containsKey("canEdit")) bundle.getBoolean("canEdit") else true
            val isModal = bundle.containsKey("isModal") && bundle.getBoolean("isModal")
            val isClosedGoal = bundle.containsKey("isClosedGoal") && bundle.getBoolean("isClosedGoal")
            return ShareGoalFragmentV1Args(goalDetailInfo, employeeId, canEdit, isModal, isClosedGoal)
        }
    }
}
