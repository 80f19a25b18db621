/*
 * Holds the two navigation arguments for the application questions screen and rebuilds them from a
 * Bundle, checking questionAndAnswers first and then applicationId, and throwing
 * IllegalArgumentException for the first key that is missing.
 */
package app.questions

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.ats.QuestionAndAnswerInfo

data class ApplicationQuestionsFragmentArgs(
    val questionAndAnswers: Array<QuestionAndAnswerInfo>,
    val applicationId: Int
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplicationQuestionsFragmentArgs {
            // The class loader must be set before reading so the bundle can unparcel
            // QuestionAndAnswerInfo elements.
            bundle.classLoader = ApplicationQuestionsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("questionAndAnswers")) {
                // A key present with a null value also throws, and each element is cast, so an
                // element of another type raises ClassCastException.
                val questionAndAnswers = bundle.getParcelableArray("questionAndAnswers")
                    ?.map { it as QuestionAndAnswerInfo }?.toTypedArray() ?: throw IllegalArgumentException("Argument \"questionAndAnswers\" is marked as non-null but was passed a null value.")
                if (bundle.containsKey("applicationId")) {
                    // The key is checked first because getInt returns 0 for an absent key.
                    val applicationId = bundle.getInt("applicationId")
                    return ApplicationQuestionsFragmentArgs(questionAndAnswers, applicationId)
                } else {
                    throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"questionAndAnswers\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
