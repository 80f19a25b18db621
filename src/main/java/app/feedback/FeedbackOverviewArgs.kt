package app.feedback

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo

/**
 * The feedback overview's argument: the employee whose feedback is shown, under the "info" key the
 * global feedback-overview action writes.
 */
data class FeedbackOverviewArgs(
    val employee: FeedbackInfo,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackOverviewArgs {
            bundle.classLoader = FeedbackOverviewArgs::class.java.classLoader
            val employee = bundle.getParcelable<FeedbackInfo>("info")
                ?: throw IllegalArgumentException("Required argument \"info\" is missing and does not have an android:defaultValue")
            return FeedbackOverviewArgs(employee)
        }
    }
}
