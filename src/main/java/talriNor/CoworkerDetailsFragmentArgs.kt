/*
 * Rebuilds a CoworkerDetailsFragmentArgs from a navigation Bundle. The bundle must hold a non-null
 * employeeId string, and it may also hold an employee object under the key "employee".
 */
package talriNor

import android.os.Bundle
import android.os.Parcelable
import com.syrero.android.models.Employee
import java.io.Serializable
import androidx.navigation.NavArgs

data class CoworkerDetailsFragmentArgs(
        val employeeId: String,
        val employee: Employee?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoworkerDetailsFragmentArgs {
            // The class loader is set first so that the Employee object stored in the bundle can
            // be unmarshalled when it is read back.
            bundle.classLoader = CoworkerDetailsFragmentArgs::class.java.classLoader
            return if (bundle.containsKey("employeeId")) {
                // A key that is present but holds null still fails, because employeeId must be
                // non-null.
                val employeeId = (bundle.getString("employeeId")
                        ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value."))
                val employee = if (bundle.containsKey("employee")) {
                    // This checks the Employee class at runtime. If Employee is neither Parcelable
                    // nor Serializable, an UnsupportedOperationException is thrown and the value
                    // is never read.
                    if (Parcelable::class.java.isAssignableFrom(Employee::class.java) || Serializable::class.java.isAssignableFrom(Employee::class.java)) {
                        bundle.get("employee") as Employee?
                    } else {
                        throw UnsupportedOperationException(Employee::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    // When the employee key is missing, the result has only the id and employee is
                    // null.
                    null
                }
                return CoworkerDetailsFragmentArgs(employeeId, employee)
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
