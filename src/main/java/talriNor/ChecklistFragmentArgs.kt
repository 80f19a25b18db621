/*
 * Holds the single required employeeId navigation argument for the checklist screen and rebuilds
 * it from a Bundle. fromBundle sets the bundle's class loader, then throws
 * IllegalArgumentException when the key is missing or its value is null. Equality and hashing
 * depend only on employeeId.
 */
package talriNor

import android.os.Bundle
import androidx.navigation.NavArgs

class ChecklistFragmentArgs(val employeeId: String) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ChecklistFragmentArgs

        if (employeeId != other.employeeId) return false

        return true
    }

    override fun hashCode(): Int {
        return employeeId.hashCode()
    }

    override fun toString(): String {
        return "TalriNorFragmentArgs(employeeId=$employeeId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChecklistFragmentArgs {
            bundle.classLoader = ChecklistFragmentArgs::class.java.classLoader
            // A key present with a null value passes this check and fails on the next line
            // instead.
            if (!bundle.containsKey("employeeId")) {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            return ChecklistFragmentArgs(bundle.getString("employeeId") ?:
            throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value."))
        }
    }
}
