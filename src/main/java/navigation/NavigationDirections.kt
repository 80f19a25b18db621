/*
 * Builds the NavDirections that opens a person's profile. The four arguments are held in a data
 * class and written into a fresh bundle each time arguments is read.
 */
package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

// Navigation actions the calendar lists take, each packing its arguments into a bundle.
object NavigationDirections {
    private data class ActionToPersonProfile(
        val employeeId: String,
        val displayFirstName: String?,
        val employee: Parcelable?,
        val isCurrentUser: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_person_profile

        /**
         * The keys must match the argument names the profile destination reads. A null
         * displayFirstName or employee is stored as null under its key, not left out.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                putString("displayFirstName", displayFirstName)
                putParcelable("employee", employee)
                putBoolean("isCurrentUser", isCurrentUser)
            }
    }

    fun actionToPersonProfile(
        employeeId: String,
        displayFirstName: String?,
        employee: Parcelable?,
        isCurrentUser: Boolean
    ): NavDirections = ActionToPersonProfile(employeeId, displayFirstName, employee, isCurrentUser)
}
