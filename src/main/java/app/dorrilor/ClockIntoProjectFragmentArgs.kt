/*
 * Holds the five navigation arguments for the clock-into-project screen and rebuilds them from a
 * Bundle. fromBundle requires every key to be present, even those whose value may be null, and
 * throws IllegalArgumentException naming the first missing key.
 */
package app.dorrilor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import java.io.Serializable

data class ClockIntoProjectFragmentArgs(
  val dorriLorData: DorriLorData?,
  val canEdit: Boolean,
  val employeeId: String?,
  val canUseProjects: Boolean,
  val geolocationRequired: Boolean
) : NavArgs {
  companion object {
    @Suppress("CanBeVal", "UNCHECKED_CAST", "DEPRECATION")
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClockIntoProjectFragmentArgs {
      // Set before any read so the Bundle can unparcel DorriLorData with this app's classes.
      bundle.classLoader = ClockIntoProjectFragmentArgs::class.java.classLoader
      var __dorriLorData : DorriLorData?
      if (bundle.containsKey("dorriLorData")) {
		// A runtime check on the class itself: if DorriLorData implements neither Parcelable nor
		// Serializable, reading fails with UnsupportedOperationException even though the key
		// exists.
		if (Parcelable::class.java.isAssignableFrom(DorriLorData::class.java) || Serializable::class.java.isAssignableFrom(DorriLorData::class.java)) {
		  __dorriLorData = bundle.get("dorriLorData") as DorriLorData?
		} else {
          throw UnsupportedOperationException(DorriLorData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
      } else {
        throw IllegalArgumentException("Required argument \"dorriLorData\" is missing and does not have an android:defaultValue")
      }
      var __canEdit : Boolean
      if (bundle.containsKey("canEdit")) {
        // The key is present here, and getBoolean gives false if the stored value is not a
        // Boolean.
        __canEdit = bundle.getBoolean("canEdit")
      } else {
        throw IllegalArgumentException("Required argument \"canEdit\" is missing and does not have an android:defaultValue")
      }
      var __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        // A present key holding null gives a null employeeId.
        __employeeId = bundle.getString("employeeId")
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      var __canUseProjects : Boolean
      if (bundle.containsKey("canUseProjects")) {
        __canUseProjects = bundle.getBoolean("canUseProjects")
      } else {
        throw IllegalArgumentException("Required argument \"canUseProjects\" is missing and does not have an android:defaultValue")
      }
      var __geolocationRequired : Boolean
      if (bundle.containsKey("geolocationRequired")) {
        __geolocationRequired = bundle.getBoolean("geolocationRequired")
      } else {
        throw IllegalArgumentException("Required argument \"geolocationRequired\" is missing and does not have an android:defaultValue")
      }
      // Keys are checked in declaration order, so when several are missing only the first,
      // starting from dorriLorData, is reported.
      return ClockIntoProjectFragmentArgs(__dorriLorData, __canEdit, __employeeId,
          __canUseProjects, __geolocationRequired)
    }
  }
}
