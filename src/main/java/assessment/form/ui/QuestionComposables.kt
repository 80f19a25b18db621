/*
 * Renders one assessment form question with Compose. questionStep finds the current question in
 * the form state, shows a visibility row when the assessment is not for oneself, and passes the
 * question to questionContent with callbacks bound to its id. questionContent chooses the input
 * layout from the answer type, combining ratingGroup for options with a text area for free text.
 * No selection or text is held here: each change leaves through the callbacks, and the screen
 * shows it only once the caller supplies updated data.
 */
package assessment.form.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.assessment.form.AssessmentFormState
import app.encore.theme.EncoreTheme
import app.ui.visibility.VisibilityRow
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import textinput.textArea

/**
 * Renders the content for a single assessment form question.
 */
@Composable
fun questionContent(
    data: AssessmentFormData,
    onOptionChange: (String?) -> Unit,
    onTextValueChange: (String?) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.title ?: "",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = EncoreTheme.spacing.medium),
            fontWeight = FontWeight.SemiBold,
            style = EncoreTheme.fontSize.title
        )

        val options = data.dropdownOptions
        // Takes the first option flagged isSelected == true, so options [a(false), b(true),
        // c(true)] give "b"; the result is null when options is null, nothing is flagged, or that
        // option has no id.
        val selectedId = options?.find { it.isSelected == true }?.id

        // Any answer type not matched below falls into the empty else branch and shows only the
        // title.
        when (data.type) {
            FormQuestionAnswerType.RATING -> {
                ratingGroup(options = options ?: emptyList(), selectedId = selectedId, onOptionChange)
            }
            FormQuestionAnswerType.RATING_EXPLANATION -> {
                // The first option flagged otherOption is the one that opens the explanation; the
                // selectedId != null check stops the field from showing when nothing is selected
                // and no such option exists, since both ids would then be null and equal.
                val otherId = options?.find { it.otherOption == true }?.id
                ratingGroup(options = options ?: emptyList(), selectedId = selectedId, onOptionChange)
                // The explanation field only shows when the "other" option is selected
                if (selectedId != null && selectedId == otherId) {
                    Spacer(modifier = Modifier.height(EncoreTheme.spacing.medium))
                    questionTextArea(data, onTextValueChange)
                }
            }
            FormQuestionAnswerType.TEXT_ANSWER -> {
                questionTextArea(data, onTextValueChange)
            }
            // Here the text area always shows beside the rating, whatever is selected.
            FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
                ratingGroup(options = options ?: emptyList(), selectedId = selectedId, onOptionChange)
                Spacer(modifier = Modifier.height(EncoreTheme.spacing.medium))
                questionTextArea(data, onTextValueChange)
            }
            else -> {}
        }
    }
}

/**
 * High-level composable to render a single question step.
 */
@Composable
fun questionStep(
    state: AssessmentFormState,
    onOption: (String, String?) -> Unit,
    onText: (String, String?) -> Unit
) {
    // Renders nothing when no question matches currentQuestionId, including when the list is
    // empty.
    val data = state.questions.find { it.id == state.currentQuestionId } ?: return
    if (!state.isForSelf) {
        VisibilityRow(
            visible = data.isVisibleAsEmployee ?: false,
            hiddenText = state.employeeFirstName,
        )
    }
    // A question with a null id reaches the callbacks as an empty string.
    questionContent(
        data = data,
        onOptionChange = { onOption(data.id ?: "", it) },
        onTextValueChange = { onText(data.id ?: "", it) }
    )
}

@Composable
private fun questionTextArea(data: AssessmentFormData, onValueChange: (String?) -> Unit) {
    // A null answer is shown as an empty field.
    textArea(
        value = data.value ?: "",
        onValueChange = { onValueChange(it) },
        placeholder = stringResource(R.string.assessment_answer_placeholder),
        minLines = 8,
    )
}
