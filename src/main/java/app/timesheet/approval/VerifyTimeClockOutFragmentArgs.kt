/*
 * Rebuilds the clock-out verification screen's arguments, a start LocationDate and an employee id,
 * from a Bundle. It throws on the first missing, unsupported or null value, so any returned object
 * has both.
 */
package app.timesheet.approval

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.LocationDate
import java.io.Serializable

data class VerifyTimeClockOutFragmentArgs(
  public val startDate: LocationDate,
  public val employeeId: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): VerifyTimeClockOutFragmentArgs {
      bundle.setClassLoader(VerifyTimeClockOutFragmentArgs::class.java.getClassLoader())
      bundle.containsKey("startDate") || throw IllegalArgumentException(
          "Required argument \"startDate\" is missing and does not have an android:defaultValue")
      val startDate : LocationDate?
      if (Parcelable::class.java.isAssignableFrom(LocationDate::class.java) ||
          Serializable::class.java.isAssignableFrom(LocationDate::class.java)) {
        // A value of another type under startDate makes this cast throw ClassCastException.
        startDate = bundle.get("startDate") as LocationDate?
      } else {
        throw UnsupportedOperationException(LocationDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (startDate == null) {
        throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
      }
      // Checked only after startDate is complete, so a bundle missing both keys reports startDate
      // first.
      bundle.containsKey("employeeId") || throw IllegalArgumentException(
          "Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      // Read directly with getString, which needs no type check and returns null for an absent or
      // non-string value.
      val employeeId : String?
      employeeId = bundle.getString("employeeId")
      if (employeeId == null) {
        throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
      }
      return VerifyTimeClockOutFragmentArgs(startDate, employeeId)
    }
  }
}
