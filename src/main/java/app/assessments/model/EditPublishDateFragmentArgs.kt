package app.assessments.model

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.performance.assessments.AssessmentInfo

/**
 * Navigation arguments of the publish-date editor: the assessment whose publish date it edits,
 * under the "info" key the assessment actions write.
 */
data class EditPublishDateFragmentArgs(val assessmentInfo: AssessmentInfo) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditPublishDateFragmentArgs {
            bundle.classLoader = EditPublishDateFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val info = bundle.getParcelable<AssessmentInfo>("info")
                ?: throw IllegalArgumentException("Required argument \"info\" is missing or null")
            return EditPublishDateFragmentArgs(info)
        }
    }
}
