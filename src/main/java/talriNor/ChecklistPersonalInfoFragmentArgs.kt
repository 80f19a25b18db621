/*
 * Rebuilds the checklist personal-info screen's navigation arguments from a Bundle. A missing or
 * null employeeId throws IllegalArgumentException. A missing shouldRetrieveFields falls back to
 * true.
 */
package talriNor

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ChecklistPersonalInfoFragmentArgs(
  public val employeeId: String,
  public val shouldRetrieveFields: Boolean = true
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChecklistPersonalInfoFragmentArgs {
      // The bundle's class loader is set before any key is read, so values are unmarshalled with
      // this class's loader.
      bundle.classLoader = ChecklistPersonalInfoFragmentArgs::class.java.classLoader
      val __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getString("employeeId")
        // A key that is present but holds null is rejected just like a missing key, because
        // employeeId is non-null.
        if (__employeeId == null) {
          throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __shouldRetrieveFields : Boolean
      if (bundle.containsKey("shouldRetrieveFields")) {
        __shouldRetrieveFields = bundle.getBoolean("shouldRetrieveFields")
      } else {
        // This fallback matches the constructor's default, so both ways of building the arguments
        // agree.
        __shouldRetrieveFields = true
      }
      return ChecklistPersonalInfoFragmentArgs(__employeeId, __shouldRetrieveFields)
    }
  }
}
