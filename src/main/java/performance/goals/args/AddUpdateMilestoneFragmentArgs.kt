/*
 * Recreates the milestone add/update screen's navigation arguments from a Bundle, requiring a
 * milestone key whose value may be null.
 */
package performance.goals.args

import android.os.Bundle
import android.os.Parcelable
import com.syrero.android.models.performance.goals.PostedMilestone
import java.io.Serializable
import androidx.navigation.NavArgs

data class AddUpdateMilestoneFragmentArgs(
    val milestone: PostedMilestone?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddUpdateMilestoneFragmentArgs {
            // The class loader must be set before the get call so that PostedMilestone can be
            // unmarshalled.
            bundle.classLoader = AddUpdateMilestoneFragmentArgs::class.java.classLoader
            val __milestone : PostedMilestone?
            if (bundle.containsKey("milestone")) {
                // Reflection confirms at runtime that PostedMilestone is Parcelable or
                // Serializable before casting; otherwise an UnsupportedOperationException is
                // thrown.
                if (Parcelable::class.java.isAssignableFrom(PostedMilestone::class.java) ||
                    Serializable::class.java.isAssignableFrom(PostedMilestone::class.java)) {
                    __milestone = bundle.get("milestone") as PostedMilestone?
                } else {
                    throw UnsupportedOperationException(PostedMilestone::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key throws, whereas a key mapped to null produces args with a null
                // milestone.
                throw IllegalArgumentException("Required argument \"milestone\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return AddUpdateMilestoneFragmentArgs(__milestone)
        }
    }
}
