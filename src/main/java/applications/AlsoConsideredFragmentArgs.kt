/*
 * Rebuilds the navigation arguments from a Bundle, requiring the applicationId key to exist and
 * throwing IllegalArgumentException otherwise.
 */
package applications

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlsoConsideredFragmentArgs(val applicationId: String?): NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AlsoConsideredFragmentArgs {
            bundle.classLoader = AlsoConsideredFragmentArgs::class.java.classLoader
            val __applicationId : String?
            if (bundle.containsKey("applicationId")) {
                // A key stored with a null value passes the check, so applicationId can still be
                // null here.
                __applicationId = bundle.getString("applicationId")
            } else {
                throw IllegalArgumentException("Required argument \"applicationId\" is missing and" +
                        " does not have an android:defaultValue")
            }
            return AlsoConsideredFragmentArgs(__applicationId)
        }
    }
}
