/*
 * Draws the header of one wellbeing survey question in a Column. The anonymity banner, given the
 * fragment's nav controller, always comes first; the numbered label and the bold question text
 * follow once questionResource holds data. The strings are shown as passed, and questionResource
 * only decides whether they appear.
 */
package com.syrero.bamboo.features.wellbeing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import app.data.state.Resource2
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.SurveyType
import enps.AnonymityBanner
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

/**
 * Top of a wellbeing survey question: the anonymity banner, "Question n of m" and the question
 * itself. Nothing but the banner shows until the question has loaded.
 */
@Composable
fun WellbeingSurveyHeader(
    fragment: Fragment,
    questionNumber: String,
    questionCount: String,
    questionText: String,
    questionResource: Resource2<WellbeingSurveyQuestion>?,
) {
    Column {
        AnonymityBanner(SurveyType.typeB, fragment.findNavController() as NavHostController)
        // A null resource and a resource whose data is null both leave only the banner, whatever
        // strings were passed.
        if (questionResource?.data != null) {
            Column(modifier = Modifier.padding(Dimens.padding)) {
                // questionNumber fills the first placeholder and questionCount the second, such as
                // 3 and 10 for the third of ten questions.
                Text(
                    text = stringResource(R.string.wellbeing_survey_modal_question_of, questionNumber, questionCount),
                    color = LocalColors.current.label,
                )
                Text(
                    text = questionText,
                    modifier = Modifier.padding(top = Dimens.padding),
                    fontSize = AppTypography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                    color = LocalColors.current.text,
                )
            }
        }
    }
}
