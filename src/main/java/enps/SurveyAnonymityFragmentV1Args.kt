/*
 * Reads the required surveyText string for the V1 anonymity screen from a Bundle. A missing key or
 * a null value throws instead of producing an object.
 */
package enps

import android.os.Bundle
import androidx.navigation.NavArgs

data class SurveyAnonymityFragmentV1Args(val surveyText: String) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SurveyAnonymityFragmentV1Args {
            bundle.classLoader = SurveyAnonymityFragmentV1Args::class.java.classLoader
            val __surveyText : String?
            if (bundle.containsKey("surveyText")) {
                // The key exists at this point, so a null result means the stored value was null
                // or not a String.
                __surveyText = bundle.getString("surveyText")
                if (__surveyText == null) {
                    // Rejecting null here lets the data class keep a non-null surveyText.
                    throw IllegalArgumentException("Argument \"surveyText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"surveyText\" is missing and does not have an android:defaultValue")
            }
            return SurveyAnonymityFragmentV1Args(__surveyText)
        }
    }
}
