/*
 * Rebuilds the new time-off request screen's navigation arguments from a Bundle. fromBundle reads
 * the five keys in declaration order and throws IllegalArgumentException at the first missing key.
 * Every key must therefore be present, even for nullable fields. Only employeeId is also rejected
 * when its key holds null. Object entries are read with Bundle.get and cast after a run-time
 * Parcelable or Serializable check on their class.
 */
package features.timeoff.newrequest

import com.syrero.android.models.timeOff.TimeOffRequest
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboo.models.DateRange
import java.io.Serializable

data class NewTimeOffRequestFragmentArgs(
    val employeeId: String,
    val allowRecord: Boolean,
    val dateRange: DateRange?,
    val timeOffTypeId: String?,
    val timeOffRequest: TimeOffRequest?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewTimeOffRequestFragmentArgs {
            // Points the bundle at this class's loader, so parcelled DateRange and TimeOffRequest
            // values can be rebuilt.
            bundle.classLoader = NewTimeOffRequestFragmentArgs::class.java.classLoader
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
                __employeeId = bundle.getString("employeeId")
                // employeeId is non-null, so a null value fails just as a missing key does.
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val __allowRecord : Boolean
            if (bundle.containsKey("allowRecord")) {
                // There is no null check, because getBoolean returns a primitive. The key itself
                // must still exist.
                __allowRecord = bundle.getBoolean("allowRecord")
            } else {
                throw IllegalArgumentException("Required argument \"allowRecord\" is missing and does not have an android:defaultValue")
            }
            val __dateRange : DateRange?
            if (bundle.containsKey("dateRange")) {
                // If DateRange implements neither interface, the read fails with
                // UnsupportedOperationException before any cast.
                if (Parcelable::class.java.isAssignableFrom(DateRange::class.java) ||
                    Serializable::class.java.isAssignableFrom(DateRange::class.java)
                ) {
                    // A present key holding null gives a null dateRange. Only a missing key
                    // throws.
                    __dateRange = bundle.get("dateRange") as DateRange?
                } else {
                    throw UnsupportedOperationException(DateRange::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dateRange\" is missing and does not have an android:defaultValue")
            }
            val __timeOffTypeId : String?
            if (bundle.containsKey("timeOffTypeId")) {
                // The type id may be null here. A key present with a null value passes through as
                // null.
                __timeOffTypeId = bundle.getString("timeOffTypeId")
            } else {
                throw IllegalArgumentException("Required argument \"timeOffTypeId\" is missing and does not have an android:defaultValue")
            }
            val __timeOffRequest : TimeOffRequest?
            if (bundle.containsKey("timeOffRequest")) {
                if (Parcelable::class.java.isAssignableFrom(TimeOffRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(TimeOffRequest::class.java)
                ) {
                    // A null timeOffRequest is accepted when its key exists.
                    __timeOffRequest = bundle.get("timeOffRequest") as TimeOffRequest?
                } else {
                    throw UnsupportedOperationException(TimeOffRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timeOffRequest\" is missing and does not have an android:defaultValue")
            }
            // __employeeId is smart-cast to non-null by the earlier check. Values are passed in
            // constructor order.
            return NewTimeOffRequestFragmentArgs(__employeeId, __allowRecord, __dateRange, __timeOffTypeId, __timeOffRequest)
        }
    }
}
