package app.assessment2

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.performance.assessments.AssessmentInfo

/**
 * Navigation arguments of the assessment form: the assessment it opens, under the "info" key the
 * assessment actions write.
 */
data class AssessmentFormArgs(val formData: AssessmentInfo) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssessmentFormArgs {
            bundle.classLoader = AssessmentFormArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val info = bundle.getParcelable<AssessmentInfo>("info")
                ?: throw IllegalArgumentException("Required argument \"info\" is missing or null")
            return AssessmentFormArgs(info)
        }
    }
}
