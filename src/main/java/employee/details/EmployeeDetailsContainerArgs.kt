/*
 * Holds the navigation arguments for the employee details screen and rebuilds them from a Bundle.
 * A key is read only when it is present. A missing key gives null, or true for isFromMainNav,
 * which matches the constructor defaults.
 */
package employee.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.Employee
import java.io.Serializable

data class EmployeeDetailsContainerArgs(
    val employeeId: String? = null,
    val displayFirstName: String? = null,
    val employee: Employee? = null,
    val isFromMainNav: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmployeeDetailsContainerArgs {
            // The class loader is set before any read so that a parcelled Employee can be rebuilt
            // with this app's classes.
            bundle.classLoader = EmployeeDetailsContainerArgs::class.java.classLoader
            return EmployeeDetailsContainerArgs(
                employeeId = if (bundle.containsKey("employeeId")) bundle.getString(
                    "employeeId"
                ) else null,
                displayFirstName = if (bundle.containsKey(
                        "displayFirstName"
                    )
                ) bundle.getString("displayFirstName") else null,
                employee = if (bundle.containsKey("employee")) {
                    // The check depends only on the Employee type and not on the stored value, so
                    // its outcome is the same on every call.
                    if (Parcelable::class.java.isAssignableFrom(Employee::class.java) || Serializable::class.java.isAssignableFrom(
                            Employee::class.java
                        )
                    ) {
                        // The cast to a nullable Employee accepts a stored null, and a value of
                        // any other type fails with ClassCastException.
                        bundle.get("employee") as Employee?
                    } else {
                        throw UnsupportedOperationException(
                            Employee::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    null
                },
                isFromMainNav = if (bundle.containsKey(
                        "isFromMainNav"
                    )
                ) bundle.getBoolean("isFromMainNav") else true,
            )
        }
    }
}
