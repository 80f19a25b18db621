/*
 * Rebuilds the assessment overview's single required argument from a navigation bundle, throwing
 * IllegalArgumentException when the "info" key is absent or holds null.
 */
package assessmentoverview

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.performance.assessments.AssessmentInfo

/**
 * Arguments of the assessment overview: the assessment info that the global action
 * assessment_overviewAction puts under "info".
 */
data class AssessmentOverviewFragmentArgs(
    val info: AssessmentInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssessmentOverviewFragmentArgs {
            // The class loader is set before reading so the bundle can unparcel AssessmentInfo, a
            // type from the app's own classes.
            bundle.classLoader = AssessmentOverviewFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("info")) {
                throw IllegalArgumentException("Required argument \"info\" is missing and does not have an android:defaultValue")
            }
            // The typed getParcelable overload is deprecated on newer platform levels.
            @Suppress("DEPRECATION")
            val info = bundle.getParcelable<AssessmentInfo>("info")
                ?: throw IllegalArgumentException("Argument \"info\" is marked as non-null but was passed a null value.")
            return AssessmentOverviewFragmentArgs(info)
        }
    }
}
