/*
 * Reads the request-details screen's three required arguments from a navigation Bundle, throwing
 * IllegalArgumentException when a key is absent or a string is null.
 */
package app.timeoff2

import android.os.Bundle
import androidx.navigation.NavArgs

data class TimeOffRequestDetailsFragmentArgs(
  val employeeId: String,
  val timeOffRequestId: String,
  val didComeFromInbox: Boolean,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TimeOffRequestDetailsFragmentArgs {
      bundle.classLoader = TimeOffRequestDetailsFragmentArgs::class.java.classLoader
      val __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        // getString returns null both for an absent key and for a stored null, so the containsKey
        // check first separates the missing-argument case.
        __employeeId = bundle.getString("employeeId")
        if (__employeeId == null) {
          throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __timeOffRequestId : String?
      if (bundle.containsKey("timeOffRequestId")) {
        __timeOffRequestId = bundle.getString("timeOffRequestId")
        if (__timeOffRequestId == null) {
          throw IllegalArgumentException("Argument \"timeOffRequestId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"timeOffRequestId\" is missing and does not have an android:defaultValue")
      }
      val __didComeFromInbox : Boolean
      if (bundle.containsKey("didComeFromInbox")) {
        // A Boolean cannot be null, so only presence is checked; getBoolean would quietly return
        // false for a missing key, which is why containsKey guards it.
        __didComeFromInbox = bundle.getBoolean("didComeFromInbox")
      } else {
        throw IllegalArgumentException("Required argument \"didComeFromInbox\" is missing and does not have an android:defaultValue")
      }
      return TimeOffRequestDetailsFragmentArgs(__employeeId, __timeOffRequestId, __didComeFromInbox)
    }
  }
}
