/*
 * Rebuilds the goal add/update screen's navigation arguments from a Bundle. fromBundle reads each
 * key in turn, checking presence and type, and throws on the first required argument that is
 * absent. Callers must therefore put employeeId, goalInfo and milestones in the bundle;
 * canAlignNewGoals is the only optional one.
 */
package performance.goals.args

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import java.io.Serializable
import androidx.navigation.NavArgs

data class AddUpdateGoalFragmentV1Args(
    val employeeId: String,
    val goalInfo: GoalDetailInfo?,
    val milestones: Array<GoalMilestone>?,
    val canAlignNewGoals: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddUpdateGoalFragmentV1Args {
            // Setting the class loader lets the Bundle unmarshal the app's own Parcelable and
            // Serializable model classes.
            bundle.classLoader = AddUpdateGoalFragmentV1Args::class.java.classLoader
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
                // Presence of the key is not enough here: a stored null employeeId is rejected,
                // unlike goalInfo and milestones.
                __employeeId = bundle.getString("employeeId")
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __goalInfo : GoalDetailInfo?
            if (bundle.containsKey("goalInfo")) {
                // This type check runs by reflection at call time; goalInfo itself may be null as
                // long as its key exists.
                if (Parcelable::class.java.isAssignableFrom(GoalDetailInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(GoalDetailInfo::class.java)) {
                    __goalInfo = bundle.get("goalInfo") as GoalDetailInfo?
                } else {
                    throw UnsupportedOperationException(GoalDetailInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"goalInfo\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __canAlignNewGoals : Boolean
            if (bundle.containsKey("canAlignNewGoals")) {
                __canAlignNewGoals = bundle.getBoolean("canAlignNewGoals")
            } else {
                // An absent key yields false rather than an exception.
                __canAlignNewGoals = false
            }
            val __milestones : Array<GoalMilestone>?
            if (bundle.containsKey("milestones")) {
                val __array = bundle.getParcelableArray("milestones")
                if (__array != null) {
                    val __p : MutableList<GoalMilestone> = mutableListOf()
                    // Each parcelable element is cast to GoalMilestone, so an element of another
                    // type fails with ClassCastException; an array of two milestones becomes a
                    // two-element Array<GoalMilestone>.
                    __array.forEach {
                        __p.add(it as GoalMilestone)
                    }
                    __milestones = __p.toTypedArray()
                } else {
                    __milestones = null
                }
            } else {
                // For example, a bundle holding employeeId and goalInfo but no milestones key
                // fails here, even though both earlier reads succeeded.
                throw IllegalArgumentException("Required argument \"milestones\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return AddUpdateGoalFragmentV1Args(__employeeId, __goalInfo, __milestones,
                    __canAlignNewGoals)
        }
    }
}
