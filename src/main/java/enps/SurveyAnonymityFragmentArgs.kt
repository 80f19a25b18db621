/*
 * Rebuilds the surveyText string argument from a Bundle. It throws IllegalArgumentException if the
 * key is absent or holds null, so surveyText is never null.
 */
package enps

import android.os.Bundle
import androidx.navigation.NavArgs

data class SurveyAnonymityFragmentArgs(val surveyText: String) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SurveyAnonymityFragmentArgs {
            bundle.classLoader = SurveyAnonymityFragmentArgs::class.java.classLoader
            val __surveyText : String?
            if (bundle.containsKey("surveyText")) {
                // getString returns null both for a stored null and for a value of another type.
                __surveyText = bundle.getString("surveyText")
                // Either of those null cases ends up here and is rejected.
                if (__surveyText == null) {
                    throw IllegalArgumentException("Argument \"surveyText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"surveyText\" is missing and does not have an android:defaultValue")
            }
            return SurveyAnonymityFragmentArgs(__surveyText)
        }
    }
}
