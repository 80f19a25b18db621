/*
 * Rebuilds the add/edit goal screen's navigation arguments from a Bundle. fromBundle reads each
 * key in turn and throws IllegalArgumentException when employeeId, goalInfo or milestones is
 * absent, while canAlignNewGoals falls back to false; the values then go to the constructor.
 */
package app.goals.addupdate

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import java.io.Serializable
import androidx.navigation.NavArgs

data class AddEditGoalFragmentArgs(
    val employeeId: String,
    val goalInfo: GoalDetailInfo?,
    val milestones: Array<GoalMilestone>?,
    val canAlignNewGoals: Boolean,
) : NavArgs {
    companion object {
        const val fieldCount = 4

        @JvmStatic
        fun fromBundle(bundle: Bundle): AddEditGoalFragmentArgs {
            // Set before any read so that the GoalDetailInfo and GoalMilestone objects stored in
            // the bundle are resolved with this class's loader.
            bundle.classLoader = AddEditGoalFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("employeeId")) {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is rejected here, apart from the missing-key
            // case above.
            val employeeId = bundle.getString("employeeId")
                ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("goalInfo")) {
                throw IllegalArgumentException("Required argument \"goalInfo\" is missing and does not have an android:defaultValue")
            }
            // A bundle value can only be read back if its type is Parcelable or Serializable
            if (!Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java) &&
                !Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)
            ) {
                throw UnsupportedOperationException(GoalDetailInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            @Suppress("DEPRECATION")
            val goalInfo = bundle.get("goalInfo") as GoalDetailInfo?

            val canAlignNewGoals: Boolean = if (bundle.containsKey("canAlignNewGoals")) {
                bundle.getBoolean("canAlignNewGoals")
            } else false

            if (!bundle.containsKey("milestones")) {
                throw IllegalArgumentException("Required argument \"milestones\" is missing and does not have an android:defaultValue")
            }
            // Each element is cast to GoalMilestone, so an element of another type throws
            // ClassCastException; a null array gives null milestones.
            val milestones: Array<GoalMilestone>? = bundle.getParcelableArray("milestones")?.map { it as GoalMilestone }?.toTypedArray()

            return AddEditGoalFragmentArgs(employeeId, goalInfo, milestones, canAlignNewGoals)
        }
    }
}
