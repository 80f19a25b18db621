/*
 * Holds the seven navigation arguments for the multi daily entry detail screen and rebuilds them
 * from a Bundle. fromBundle reads each key in declaration order and throws
 * IllegalArgumentException at the first missing one. employeeId and type are also rejected when
 * stored as null, while date may hold null. equals, hashCode and toString cover all seven fields.
 */
package app.timeentry.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import java.io.Serializable

/**
 * date is the only nullable field, yet its key is still required in fromBundle.
 */
class MultiDailyEntryDetailFragmentArgs(
  val date: String?,
  val timesheetId: Int,
  val employeeId: String,
  val canEdit: Boolean,
  val isClockedIn: Boolean,
  val type: TimesheetType,
  val canUseProjects: Boolean,
) : NavArgs {
  /**
   * Compares fields in declaration order and stops at the first difference.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as MultiDailyEntryDetailFragmentArgs

    if (date != other.date) return false
    if (timesheetId != other.timesheetId) return false
    if (employeeId != other.employeeId) return false
    if (canEdit != other.canEdit) return false
    if (isClockedIn != other.isClockedIn) return false
    if (type != other.type) return false
    if (canUseProjects != other.canUseProjects) return false

    return true
  }

  override fun hashCode(): Int {
    // A null date starts the hash at 0, and Boolean fields add 1231 for true and 1237 for false.
    // So with a null date and timesheetId 5, the running value is 5 before employeeId is folded
    // in.
    var result = date?.hashCode() ?: 0
    result = 31 * result + timesheetId
    result = 31 * result + employeeId.hashCode()
    result = 31 * result + canEdit.hashCode()
    result = 31 * result + isClockedIn.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + canUseProjects.hashCode()
    return result
  }

  override fun toString(): String {
    return "MultiDailyEntryDetailFragmentArgs(" +
            "date=$date, " +
            "timesheetId=$timesheetId, " +
            "employeeId=$employeeId, " +
            "canEdit=$canEdit, " +
            "isClockedIn=$isClockedIn, " +
            "type=$type, " +
            "canUseProjects=$canUseProjects" +
        ")"
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun fromBundle(bundle: Bundle): MultiDailyEntryDetailFragmentArgs {
      // Assigned before the reads so Parcelable values are unmarshalled with this app's class
      // loader.
      bundle.classLoader = MultiDailyEntryDetailFragmentArgs::class.java.classLoader
      val __date : String?
      if (bundle.containsKey("date")) {
        // A key present with a null value is accepted and becomes a null date.
        __date = bundle.getString("date")
      } else {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
      }
      val __timesheetId : Int
      if (bundle.containsKey("timesheetId")) {
        __timesheetId = bundle.getInt("timesheetId")
      } else {
        throw IllegalArgumentException("Required argument \"timesheetId\" is missing and does not have an android:defaultValue")
      }
      val __employeeId : String?
      if (bundle.containsKey("employeeId")) {
        __employeeId = bundle.getString("employeeId")
        if (__employeeId == null) {
          throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
      }
      val __canEdit : Boolean
      if (bundle.containsKey("canEdit")) {
        // getBoolean yields false for an absent key, so the containsKey test is what enforces
        // presence. The same holds for the other Boolean and Int keys.
        __canEdit = bundle.getBoolean("canEdit")
      } else {
        throw IllegalArgumentException("Required argument \"canEdit\" is missing and does not have an android:defaultValue")
      }
      val __isClockedIn : Boolean
      if (bundle.containsKey("isClockedIn")) {
        __isClockedIn = bundle.getBoolean("isClockedIn")
      } else {
        throw IllegalArgumentException("Required argument \"isClockedIn\" is missing and does not have an android:defaultValue")
      }
      val __type : TimesheetType?
      if (bundle.containsKey("type")) {
        // Reflection check on the declared type. If it passes, a stored value of another type
        // throws ClassCastException at the cast.
        if (Parcelable::class.java.isAssignableFrom(TimesheetType::class.java) ||
            Serializable::class.java.isAssignableFrom(TimesheetType::class.java)) {
          __type = bundle.get("type") as TimesheetType?
        } else {
          throw UnsupportedOperationException(TimesheetType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The nullable cast lets a stored null through, so it is rejected here.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __canUseProjects : Boolean
      if (bundle.containsKey("canUseProjects")) {
        __canUseProjects = bundle.getBoolean("canUseProjects")
      } else {
        throw IllegalArgumentException("Required argument \"canUseProjects\" is missing and does not have an android:defaultValue")
      }
      return MultiDailyEntryDetailFragmentArgs(__date, __timesheetId, __employeeId, __canEdit,
          __isClockedIn, __type, __canUseProjects)
    }
  }
}
