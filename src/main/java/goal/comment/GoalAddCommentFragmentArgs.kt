/*
 * Holds the employee and goal ids passed to the add-comment screen and rebuilds them from a
 * navigation Bundle. Any missing or null value is rejected with IllegalArgumentException, and
 * equality, hashing and text form all use both ids.
 */
package goal.comment

import android.os.Bundle
import androidx.navigation.NavArgs

data class GoalAddCommentFragmentArgs(
    val employeeId: String,
    val goalId: String
) : NavArgs {

    override fun toString(): String {

        return "GoalAddCommentFragmentArgs(employeeId=$employeeId, goalId=$goalId)"
    }

    /**
     * Combines both ids as 31 * employeeId hash + goalId hash, so swapping the two values usually
     * changes the result.
     */
    override fun hashCode(): Int {
        var result = employeeId.hashCode()
        result = 31 * result + goalId.hashCode()
        return result
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GoalAddCommentFragmentArgs) {
            return false
        }
        val args = other
        if (this.employeeId != args.employeeId) {
            return false
        }
        return this.goalId == args.goalId
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoalAddCommentFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = GoalAddCommentFragmentArgs::class.java.classLoader
            // employeeId is checked before goalId, so a bundle lacking both reports only
            // employeeId.
            if (bundle.containsKey("employeeId")) {
                val employeeId = bundle.getString("employeeId")
                if (employeeId != null) {
                    if (bundle.containsKey("goalId")) {
                        val goalId = bundle.getString("goalId")
                        if (goalId != null) {
                            return GoalAddCommentFragmentArgs(employeeId, goalId)
                        }
                        // Reached when the goalId key exists but holds null; the error below
                        // covers the key being absent.
                        throw IllegalArgumentException("Argument \"goalId\" is marked as non-null but was passed a null value.")
                    }
                    throw IllegalArgumentException("Required argument \"goalId\" is missing and does not have an android:defaultValue")
                }
                throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            }
            throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
        }
    }
}
