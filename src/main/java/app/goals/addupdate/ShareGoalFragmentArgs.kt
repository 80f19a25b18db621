/*
 * Rebuilds the share-goal screen's navigation arguments from a Bundle. The goalDetailInfo,
 * employeeId and cameFromAddEditGoal keys must be present, or fromBundle throws
 * IllegalArgumentException. canEdit and isClosedGoal fall back to true and false, which match the
 * constructor defaults.
 */
package app.goals.addupdate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import java.io.Serializable

data class ShareGoalFragmentArgs(
    val goalDetailInfo: GoalDetailInfo?,
    val employeeId: String,
    val cameFromAddEditGoal: Boolean,
    val canEdit: Boolean = true,
    val isClosedGoal: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareGoalFragmentArgs {
            // Set before any read so that a Parcelable goal detail is unmarshalled with this app's
            // classes.
            bundle.classLoader = ShareGoalFragmentArgs::class.java.classLoader
            val __goalDetailInfo : GoalDetailInfo?
            if (bundle.containsKey("goalDetailInfo")) {
                // Checked on the declared type, so the Bundle is only read when GoalDetailInfo can
                // be stored in one.
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    // A key mapped to null yields a null goal detail; only a missing key is
                    // rejected.
                    __goalDetailInfo = bundle.get("goalDetailInfo") as GoalDetailInfo?
                } else {
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"goalDetailInfo\" is missing and does not have an android:defaultValue")
            }
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
                // getString returns null both for a stored null and for a value of another type
                // under this key, and the check below refuses both.
                __employeeId = bundle.getString("employeeId")
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val __cameFromAddEditGoal : Boolean
            if (bundle.containsKey("cameFromAddEditGoal")) {
                // A Boolean cannot be null, so the only check is that the key exists; a value of
                // another type under this key reads as false.
                __cameFromAddEditGoal = bundle.getBoolean("cameFromAddEditGoal")
            } else {
                throw IllegalArgumentException("Required argument \"cameFromAddEditGoal\" is missing and does not have an android:defaultValue")
            }
            val __canEdit : Boolean
            if (bundle.containsKey("canEdit")) {
                __canEdit = bundle.getBoolean("canEdit")
            } else {
                __canEdit = true
            }
            val __isClosedGoal : Boolean
            if (bundle.containsKey("isClosedGoal")) {
                __isClosedGoal = bundle.getBoolean("isClosedGoal")
            } else {
                __isClosedGoal = false
            }
            // Arguments are positional and must follow the constructor order: goal detail,
            // employee id, origin flag, canEdit, isClosedGoal.
            return ShareGoalFragmentArgs(__goalDetailInfo, __employeeId,
                    __cameFromAddEditGoal, __canEdit, __isClosedGoal)
        }
    }
}
