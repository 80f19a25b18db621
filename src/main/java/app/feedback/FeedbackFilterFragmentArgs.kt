/*
 * Carries the one required employee id for the feedback filter screen and rebuilds it from a
 * navigation Bundle. A Bundle without the key, or with the key mapped to null, is rejected with
 * IllegalArgumentException.
 */
package app.feedback

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedbackFilterFragmentArgs(
    val employeeId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackFilterFragmentArgs {
            bundle.setClassLoader(FeedbackFilterFragmentArgs::class.java.classLoader)
            val __employeeId : String?
            if (bundle.containsKey("employeeId")) {
                __employeeId = bundle.getString("employeeId")
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            return FeedbackFilterFragmentArgs(__employeeId)
        }
    }
}
