/*
 * Rebuilds the milestone screen's navigation argument from a Bundle. The "milestone" key must be
 * present or fromBundle throws IllegalArgumentException. Its value may still be null, which yields
 * a null milestone.
 */
package app.goals.addupdate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.performance.goals.PostedMilestone
import java.io.Serializable

data class AddEditMilestoneFragmentArgs(
    val milestone: PostedMilestone?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddEditMilestoneFragmentArgs {
            // Set before any read so that a Parcelable milestone is unmarshalled with this app's
            // classes.
            bundle.classLoader = AddEditMilestoneFragmentArgs::class.java.classLoader
            val __milestone : PostedMilestone?
            if (bundle.containsKey("milestone")) {
                // The check is made on the declared type, not the stored value, so a
                // PostedMilestone that is neither Parcelable nor Serializable makes every read
                // fail with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PostedMilestone::class.java) ||
                    Serializable::class.java.isAssignableFrom(PostedMilestone::class.java)) {
                    __milestone = bundle.get("milestone") as PostedMilestone?
                } else {
                    throw UnsupportedOperationException(PostedMilestone::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"milestone\" is missing and does not have an android:defaultValue")
            }
            return AddEditMilestoneFragmentArgs(__milestone)
        }
    }
}
