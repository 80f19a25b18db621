package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

/**
 * Global actions of the main graph that Compose screens navigate with.
 */
class NavigationMainDirections private constructor() {

    companion object {
        /** Opens the survey anonymity screen with the text chosen for the survey type. */
        fun actionToSurveyAnonymity(surveyText: String): NavDirections = ToSurveyAnonymityAction(surveyText)
    }

    private data class ToSurveyAnonymityAction(private val surveyText: String) : NavDirections {
        override val actionId: Int = R.id.action_global_enpsAnonymity
        override val arguments: Bundle
            get() = Bundle().also { it.putString("surveyText", surveyText) }
    }
}
