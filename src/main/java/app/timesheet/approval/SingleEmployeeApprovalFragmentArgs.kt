/*
 * Rebuilds the single-employee approval screen's two navigation arguments from a Bundle, reading
 * timeSheetEmployeeInfo before approvalBody. Each argument passes through the same three checks:
 * the key must exist, the type must be Parcelable or Serializable, and the stored value must not
 * be null. The first check that fails throws, so no object is returned with a missing part.
 */
package app.timesheet.approval

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import java.io.Serializable

data class SingleEmployeeApprovalFragmentArgs(
  public val timeSheetEmployeeInfo: TimeSheetEmployeeInfo,
  public val approvalBody: TimesheetsApprovalBody
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SingleEmployeeApprovalFragmentArgs {
      // Needed before any get so that the model classes resolve when the bundle is unparcelled.
      bundle.setClassLoader(SingleEmployeeApprovalFragmentArgs::class.java.getClassLoader())
      bundle.containsKey("timeSheetEmployeeInfo") || throw IllegalArgumentException(
          "Required argument \"timeSheetEmployeeInfo\" is missing and does not have an android:defaultValue")
      val timeSheetEmployeeInfo : TimeSheetEmployeeInfo?
      if (Parcelable::class.java.isAssignableFrom(TimeSheetEmployeeInfo::class.java) ||
          Serializable::class.java.isAssignableFrom(TimeSheetEmployeeInfo::class.java)) {
        timeSheetEmployeeInfo = bundle.get("timeSheetEmployeeInfo") as TimeSheetEmployeeInfo?
      } else {
        throw UnsupportedOperationException(TimeSheetEmployeeInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (timeSheetEmployeeInfo == null) {
        throw IllegalArgumentException("Argument \"timeSheetEmployeeInfo\" is marked as non-null but was passed a null value.")
      }
      // Reached only once timeSheetEmployeeInfo has passed, so a bundle missing both keys reports
      // timeSheetEmployeeInfo.
      bundle.containsKey("approvalBody") || throw IllegalArgumentException(
          "Required argument \"approvalBody\" is missing and does not have an android:defaultValue")
      val approvalBody : TimesheetsApprovalBody?
      if (Parcelable::class.java.isAssignableFrom(TimesheetsApprovalBody::class.java) ||
          Serializable::class.java.isAssignableFrom(TimesheetsApprovalBody::class.java)) {
        // A key present but holding another type makes this cast throw ClassCastException instead
        // of IllegalArgumentException.
        approvalBody = bundle.get("approvalBody") as TimesheetsApprovalBody?
      } else {
        throw UnsupportedOperationException(TimesheetsApprovalBody::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (approvalBody == null) {
        throw IllegalArgumentException("Argument \"approvalBody\" is marked as non-null but was passed a null value.")
      }
      // Both values are non-null here after the smart casts.
      return SingleEmployeeApprovalFragmentArgs(timeSheetEmployeeInfo, approvalBody)
    }
  }
}
