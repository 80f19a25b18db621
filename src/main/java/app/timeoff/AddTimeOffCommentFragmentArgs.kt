/*
 * Rebuilds the employee and request IDs for the add-comment screen from a navigation Bundle. It
 * throws IllegalArgumentException when either key is absent or holds null.
 */
package app.timeoff

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddTimeOffCommentFragmentArgs(
	val employeeId: String,
	val requestId: String
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): AddTimeOffCommentFragmentArgs {
			bundle.classLoader = AddTimeOffCommentFragmentArgs::class.java.classLoader
			// employeeId is checked before requestId, so a bundle lacking both reports employeeId.
			val __employeeId : String?
			if (bundle.containsKey("employeeId")) {
				__employeeId = bundle.getString("employeeId")
				if (__employeeId == null) {
					throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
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
			// Both values are non-null here, matching the non-null constructor parameters.
			return AddTimeOffCommentFragmentArgs(__employeeId, __requestId)
		}
	}
}
