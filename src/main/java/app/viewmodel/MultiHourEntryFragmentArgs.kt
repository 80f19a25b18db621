/*
 * Carries the seven navigation arguments for the multi-hour-entry screen and rebuilds them from a
 * Bundle. fromBundle reads the keys in a fixed order and throws IllegalArgumentException on the
 * first one that is absent. It also throws when a String key is present but holds null. The
 * hourEntry value may be null, but its key must still be present. equals and hashCode both cover
 * all seven values, so two instances built from bundles holding the same values compare equal and
 * hash alike.
 */
package app.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.timeTracking.HourEntry
import java.io.Serializable

class MultiHourEntryFragmentArgs(
    private val employeeId: String, 
    private val timesheetId: Int, 
    private val hourEntry: HourEntry?, 
    private val canEdit: Boolean, 
    private val canUseProjects: Boolean, 
    private val selectedDate: String, 
    private val hoursWorkedToday: Float) : NavArgs {

    /**
     * Java-style getters expose the private constructor properties unchanged. They are the only
     * way other code can read the arguments.
     */
    fun getEmployeeId(): String = employeeId
    fun getTimesheetId(): Int = timesheetId
    fun getHourEntry(): HourEntry? = hourEntry
    fun getCanEdit(): Boolean = canEdit
    fun getCanUseProjects(): Boolean = canUseProjects
    fun getSelectedDate(): String = selectedDate
    fun getHoursWorkedToday(): Float = hoursWorkedToday

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiHourEntryFragmentArgs {
            // Bundle needs the app's class loader to rebuild a custom Parcelable such as HourEntry
            // when it is unpacked. It is set before any value is read for that reason.
            bundle.classLoader = MultiHourEntryFragmentArgs::class.java.classLoader
            val employeeId: String
            if (bundle.containsKey("employeeId")) {
                // getString returns null when the key maps to null. The elvis turns that into a
                // different error from the missing-key case below.
                employeeId = bundle.getString("employeeId") 
                    ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val timesheetId: Int
            if (bundle.containsKey("timesheetId")) {
                // For primitives, containsKey alone decides whether the value is required. A key
                // holding a value of another type makes getInt return its default of 0 rather than
                // throw.
                timesheetId = bundle.getInt("timesheetId")
            } else {
                throw IllegalArgumentException("Required argument \"timesheetId\" is missing and does not have an android:defaultValue")
            }
            val hourEntry: HourEntry?
            if (bundle.containsKey("hourEntry")) {
                // The check is on the declared class HourEntry and not on the stored value, so
                // every call takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(HourEntry::class.java) ||
                    Serializable::class.java.isAssignableFrom(HourEntry::class.java)) {
                    // A stored null gives a null hourEntry. A stored object of an unrelated type
                    // fails this cast with ClassCastException.
                    hourEntry = bundle.get("hourEntry") as HourEntry?
                } else {
                    throw UnsupportedOperationException(HourEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hourEntry\" is missing and does not have an android:defaultValue")
            }
            val canEdit: Boolean
            if (bundle.containsKey("canEdit")) {
                // As with timesheetId, only presence of the key is checked, so a mistyped value
                // reads as false.
                canEdit = bundle.getBoolean("canEdit")
            } else {
                throw IllegalArgumentException("Required argument \"canEdit\" is missing and does not have an android:defaultValue")
            }
            val canUseProjects: Boolean
            if (bundle.containsKey("canUseProjects")) {
                canUseProjects = bundle.getBoolean("canUseProjects")
            } else {
                throw IllegalArgumentException("Required argument \"canUseProjects\" is missing and does not have an android:defaultValue")
            }
            val selectedDate: String
            if (bundle.containsKey("selectedDate")) {
                selectedDate = bundle.getString("selectedDate") 
                    ?: throw IllegalArgumentException("Argument \"selectedDate\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and does not have an android:defaultValue")
            }
            val hoursWorkedToday: Float
            if (bundle.containsKey("hoursWorkedToday")) {
                // The Float is kept as sent. It is not rounded or range-checked here, so values
                // such as negative hours pass through.
                hoursWorkedToday = bundle.getFloat("hoursWorkedToday")
            } else {
                throw IllegalArgumentException("Required argument \"hoursWorkedToday\" is missing and does not have an android:defaultValue")
            }
            // Argument order matches the primary constructor, which is positional. Swapping the
            // two Booleans or the two Strings would still compile.
            return MultiHourEntryFragmentArgs(employeeId, timesheetId, hourEntry, canEdit, canUseProjects, selectedDate, hoursWorkedToday)
        }
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over the fields in declaration order. A null hourEntry
        // adds 0.
        var result = employeeId.hashCode()
        result = 31 * result + timesheetId.hashCode()
        result = 31 * result + (hourEntry?.hashCode() ?: 0)
        result = 31 * result + canEdit.hashCode()
        result = 31 * result + canUseProjects.hashCode()
        result = 31 * result + selectedDate.hashCode()
        result = 31 * result + hoursWorkedToday.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiHourEntryFragmentArgs) return false
        if (employeeId != other.employeeId) return false
        if (timesheetId != other.timesheetId) return false
        if (hourEntry != other.hourEntry) return false
        if (canEdit != other.canEdit) return false
        if (canUseProjects != other.canUseProjects) return false
        if (selectedDate != other.selectedDate) return false
        // The Float is compared last, through compareTo, and only a result of 0 counts as equal.
        return hoursWorkedToday.compareTo(other.hoursWorkedToday) == 0
    }

    override fun toString(): String {
        // hourEntry is printed with its own toString, or as "null" when absent.
        return "MultiHourEntryFragmentArgs(employeeId=$employeeId, timesheetId=$timesheetId, hourEntry=$hourEntry, canEdit=$canEdit, canUseProjects=$canUseProjects, selectedDate=$selectedDate, hoursWorkedToday=$hoursWorkedToday)"
    }
}
