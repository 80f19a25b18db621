/*
 * Rebuilds the arguments of the approval-comment screen from a navigation Bundle. fromBundle reads
 * the six keys in declaration order and throws at the first one that is missing or holds null, so
 * every field of the returned object is non-null. Strings are read with getString. Amount and type
 * are read as generic values after a class check.
 */
package app.timeoff

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.timeOff.TimeOffAmount
import com.syrero.bamboodata.models.timeOff.TimeOffType
import java.io.Serializable

data class AddTimeOffApprovalCommentFragmentArgs(
	val didApprove: Boolean,
	val employeeId: String,
	val amount: TimeOffAmount,
	val type: TimeOffType,
	val displayFirstName: String,
	val requestId: String
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): AddTimeOffApprovalCommentFragmentArgs {
			// Set first so the Parcelable or Serializable amount and type values can be loaded
			// with this class's loader.
			bundle.classLoader = AddTimeOffApprovalCommentFragmentArgs::class.java.classLoader
			val __didApprove : Boolean
			// didApprove is a primitive, so only its absence is checked; there is no null case.
			if (bundle.containsKey("didApprove")) {
				__didApprove = bundle.getBoolean("didApprove")
			} else {
				throw IllegalArgumentException("Required argument \"didApprove\" is missing and does not have an android:defaultValue")
			}
			val __employeeId : String?
			if (bundle.containsKey("employeeId")) {
				__employeeId = bundle.getString("employeeId")
				// A key present with a null value gets its own message, distinct from a missing
				// key.
				if (__employeeId == null) {
					throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
			}
			val __amount : TimeOffAmount?
			if (bundle.containsKey("amount")) {
				// The check tests the declared class, not the stored value. If TimeOffAmount
				// implements neither interface, reading fails even when the key exists.
				if (Parcelable::class.java.isAssignableFrom(TimeOffAmount::class.java) ||
						Serializable::class.java.isAssignableFrom(TimeOffAmount::class.java)) {
					__amount = bundle.get("amount") as TimeOffAmount?
				} else {
					throw UnsupportedOperationException(TimeOffAmount::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				// This catches a null stored under the key. A value of another type already failed
				// at the cast above with ClassCastException.
				if (__amount == null) {
					throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
			}
			val __type : TimeOffType?
			if (bundle.containsKey("type")) {
				if (Parcelable::class.java.isAssignableFrom(TimeOffType::class.java) ||
						Serializable::class.java.isAssignableFrom(TimeOffType::class.java)) {
					__type = bundle.get("type") as TimeOffType?
				} else {
					throw UnsupportedOperationException(TimeOffType::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if (__type == null) {
					throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
			}
			val __displayFirstName : String?
			if (bundle.containsKey("displayFirstName")) {
				__displayFirstName = bundle.getString("displayFirstName")
				if (__displayFirstName == null) {
					throw IllegalArgumentException("Argument \"displayFirstName\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"displayFirstName\" is missing and does not have an android:defaultValue")
			}
			val __requestId : String?
			if (bundle.containsKey("requestId")) {
				__requestId = bundle.getString("requestId")
				if (__requestId == null) {
					throw IllegalArgumentException("Argument \"requestId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
			}
			// Reached only when all six checks pass. Example: a bundle with didApprove and
			// employeeId but no amount throws the amount-missing error and never inspects type,
			// displayFirstName or requestId.
			return AddTimeOffApprovalCommentFragmentArgs(__didApprove, __employeeId, __amount, __type, __displayFirstName,
					__requestId)
		}
	}
}
