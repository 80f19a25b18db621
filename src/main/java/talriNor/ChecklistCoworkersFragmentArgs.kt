/*
 * Builds the navigation arguments for the coworkers checklist screen from a Bundle, requiring an
 * "employeeId" string and throwing IllegalArgumentException when the key is absent.
 */
package talriNor

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChecklistCoworkersFragmentArgs(
    val employeeId: String
) : NavArgs {


  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): ChecklistCoworkersFragmentArgs {
            bundle.setClassLoader(ChecklistCoworkersFragmentArgs::class.java.classLoader)
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
              __employeeId = bundle.getString("employeeId")
              // A key that is present but holds null is rejected as well, so a returned instance
              // always has a non-null employeeId.
              if (__employeeId == null) {
                throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
              }
            } else {
              throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            return ChecklistCoworkersFragmentArgs(__employeeId)
        }
    }
}
