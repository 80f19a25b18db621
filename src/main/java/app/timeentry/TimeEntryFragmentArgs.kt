/*
 * Rebuilds the time entry screen's navigation arguments from a Bundle by reading the keys
 * "employeeId", "timeEntryData" and "dailyDetail" in that order. It throws
 * IllegalArgumentException as soon as a key is missing, so a partial Bundle never yields an
 * instance. Only timeEntryData must also be non-null; the other two keys may hold null.
 */
package app.timeentry

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.timeTracking.TimeEntryData

import java.io.Serializable

data class TimeEntryFragmentArgs(
  val employeeId: String?,
  val timeEntryData: TimeEntryData,
  val dailyDetail: DailyDetail?
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TimeEntryFragmentArgs {
      // The class loader is set before any read, so the Parcelable values in this Bundle can be
      // unmarshalled into their own classes.
      bundle.setClassLoader(TimeEntryFragmentArgs::class.java.getClassLoader())
      val __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        // The key must exist, but its value may be null. getString then returns null, which the
        // nullable employeeId accepts.
        __employeeId = bundle.getString("employeeId")
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }

      val __timeEntryData : TimeEntryData?
      if (bundle.containsKey("timeEntryData")) {
        // This type check is made before the cast. A type that is neither Parcelable nor
        // Serializable gets an UnsupportedOperationException instead of a failed cast.
        if (Parcelable::class.java.isAssignableFrom(TimeEntryData::class.java) ||
            Serializable::class.java.isAssignableFrom(TimeEntryData::class.java)) {
          // The cast is to a nullable type, so a stored null gets through here and is rejected
          // just below.
          __timeEntryData = bundle.get("timeEntryData") as TimeEntryData?
        } else {
          throw UnsupportedOperationException(TimeEntryData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"timeEntryData\" is missing and does not have an android:defaultValue")
      }

      // A key that is present but holds null still fails here, unlike employeeId and dailyDetail.
      if (__timeEntryData == null) {
        throw IllegalArgumentException("Argument \"timeEntryData\" is marked as non-null but was passed a null value.")
      }

      val __dailyDetail : DailyDetail?
      if (bundle.containsKey("dailyDetail")) {
        if (Parcelable::class.java.isAssignableFrom(DailyDetail::class.java) ||
            Serializable::class.java.isAssignableFrom(DailyDetail::class.java)) {
          __dailyDetail = bundle.get("dailyDetail") as DailyDetail?
        } else {
          throw UnsupportedOperationException(DailyDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // dailyDetail may be null, yet its key is still required.
        throw IllegalArgumentException("Required argument \"dailyDetail\" is missing and does not have an android:defaultValue")
      }

      return TimeEntryFragmentArgs(__employeeId, __timeEntryData, __dailyDetail)
    }
  }
}
