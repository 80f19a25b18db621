/*
 * Carries the one required employeeId navigation argument, rebuilt from a Bundle by fromBundle,
 * with equality and hashing based only on that id.
 */
package talriNor

import android.os.Bundle
import androidx.navigation.NavArgs

class CoworkersFragmentArgs(
    val employeeId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoworkersFragmentArgs {
            bundle.classLoader = CoworkersFragmentArgs::class.java.classLoader
            // A missing key and a key holding null fail with separate IllegalArgumentException
            // messages; the value must be present as a non-null String.
            if (!bundle.containsKey("employeeId")) {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            return CoworkersFragmentArgs(
                employeeId = bundle.getString("employeeId")
                    ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value."),
            )
        }
    }
    /**
     * Two args objects are equal exactly when their employeeId strings are equal, which keeps this
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoworkersFragmentArgs) return false
        var tempResult = true
        tempResult = tempResult && employeeId == other.employeeId
        return tempResult
    }
    override fun hashCode(): Int {
        var result = employeeId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChecklistPayScheduleCompanyHolidaysFragmentArgs(" +
            "employeeId=" + employeeId + ")"
    }
}
