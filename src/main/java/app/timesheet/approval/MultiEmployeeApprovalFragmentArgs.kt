/*
 * Rebuilds the multi-employee approval screen's single navigation argument from a Bundle, and
 * throws rather than returning a partly filled object.
 */
package app.timesheet.approval

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import java.io.Serializable

data class MultiEmployeeApprovalFragmentArgs(
  public val timeSheetEmployeeInfo: TimeSheetEmployeeInfoWrapper
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MultiEmployeeApprovalFragmentArgs {
      // Set before any read so that the Parcelable or Serializable wrapper can be unmarshalled
      // from the bundle.
      bundle.setClassLoader(MultiEmployeeApprovalFragmentArgs::class.java.getClassLoader())
      // A missing key throws here, while a key holding a null value passes this check and is
      // rejected after the read.
      bundle.containsKey("timeSheetEmployeeInfo") || throw IllegalArgumentException(
          "Required argument \"timeSheetEmployeeInfo\" is missing and does not have an android:defaultValue")
      val timeSheetEmployeeInfo : TimeSheetEmployeeInfoWrapper?
      if (Parcelable::class.java.isAssignableFrom(TimeSheetEmployeeInfoWrapper::class.java) ||
          Serializable::class.java.isAssignableFrom(TimeSheetEmployeeInfoWrapper::class.java)) {
        // A value of another type under this key makes the cast throw ClassCastException.
        timeSheetEmployeeInfo = bundle.get("timeSheetEmployeeInfo") as TimeSheetEmployeeInfoWrapper?
      } else {
        throw UnsupportedOperationException(TimeSheetEmployeeInfoWrapper::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (timeSheetEmployeeInfo == null) {
        throw IllegalArgumentException("Argument \"timeSheetEmployeeInfo\" is marked as non-null but was passed a null value.")
      }
      return MultiEmployeeApprovalFragmentArgs(timeSheetEmployeeInfo)
    }
  }
}
