/*
 * Reads the six navigation arguments of the single daily entry detail screen from a Bundle into an
 * immutable data class. Every key must be present, or fromBundle throws IllegalArgumentException.
 * A null value is accepted only for timeEntry and dailyDetail. No default values exist, so callers
 * must put all six keys before navigating.
 */
package ellenex

import android.os.Bundle
import android.os.Parcelable

import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry

import androidx.navigation.NavArgs

import java.io.Serializable

data class SingleDailyEntryDetailFragmentArgs(
    val employeeId: String,
    val timesheetId: Int,
    val timeEntry: SingleTimeEntry?,
    val dailyDetail: DailyDetail?,
    val canEdit: Boolean,
    val canUseProjects: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleDailyEntryDetailFragmentArgs {
            // The Bundle is given this app's class loader before any read, so that parcelled app
            // classes such as SingleTimeEntry can be unmarshalled from it.
            bundle.classLoader = SingleDailyEntryDetailFragmentArgs::class.java.classLoader
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
                // A present key can still hold null, and the non-null String property rejects that
                // case.
                __employeeId = bundle.getString("employeeId")
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val __timesheetId : Int
            if (bundle.containsKey("timesheetId")) {
                // The key is checked first because getInt would silently return 0 for a missing
                // key.
                __timesheetId = bundle.getInt("timesheetId")
            } else {
                throw IllegalArgumentException("Required argument \"timesheetId\" is missing and does not have an android:defaultValue")
            }
            val __timeEntry : SingleTimeEntry?
            if (bundle.containsKey("timeEntry")) {
                // This check runs on the declared class, not on the stored value. It fails only if
                // SingleTimeEntry implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(SingleTimeEntry::class.java) || Serializable::class.java.isAssignableFrom(SingleTimeEntry::class.java)) {
                    // The key must exist, but its value may be null. The cast passes null through,
                    // so timeEntry becomes null.
                    __timeEntry = bundle.get("timeEntry") as SingleTimeEntry?
                } else {
                    throw UnsupportedOperationException(SingleTimeEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timeEntry\" is missing and does not have an android:defaultValue")
            }
            val __dailyDetail : DailyDetail?
            if (bundle.containsKey("dailyDetail")) {
                if (Parcelable::class.java.isAssignableFrom(DailyDetail::class.java) || Serializable::class.java.isAssignableFrom(DailyDetail::class.java)) {
                    // The same rule as timeEntry applies here: the key is required, but a null
                    // DailyDetail is allowed.
                    __dailyDetail = bundle.get("dailyDetail") as DailyDetail?
                } else {
                    throw UnsupportedOperationException(DailyDetail::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dailyDetail\" is missing and does not have an android:defaultValue")
            }
            val __canEdit : Boolean
            if (bundle.containsKey("canEdit")) {
                // As with timesheetId, checking the key first means a missing key cannot quietly
                // read as false.
                __canEdit = bundle.getBoolean("canEdit")
            } else {
                throw IllegalArgumentException("Required argument \"canEdit\" is missing and does not have an android:defaultValue")
            }
            val __canUseProjects : Boolean
            if (bundle.containsKey("canUseProjects")) {
                __canUseProjects = bundle.getBoolean("canUseProjects")
            } else {
                throw IllegalArgumentException("Required argument \"canUseProjects\" is missing and does not have an android:defaultValue")
            }
            // The constructor order must match the declared properties, since every parameter
            // after employeeId is positional.
            return SingleDailyEntryDetailFragmentArgs(__employeeId, __timesheetId, __timeEntry, __dailyDetail, __canEdit, __canUseProjects)
        }
    }
}
