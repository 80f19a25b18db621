package assessment.form.ui

import app.assessment.form.AssessmentFormState
import assessments.ui.components.AssessmentCompletedQuestions
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.android.models.performance.assessments.FormDataAnswers
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import androidx.compose.runtime.Composable

/**
 * Review step composable - shows all answers.
 */
@Composable
fun ReviewStep(
    state: AssessmentFormState,
    onOpenFile: (questionIndex: Int, rawValue: String, displayName: String, isImage: Boolean) -> Unit,
) {
    // File attachments are shown only for self-assessments, because showFiles follows isForSelf.
    AssessmentCompletedQuestions(
        list = state.questions.toOverviews(),
        showAll = state.isForSelf,
        visibleToEmployeeOnly = state.isForSelf,
        visibilityLabel = state.employeeFirstName ?: "",
        files = state.files,
        fileClickCallback = onOpenFile,
    )
}

/**
 * Convert question form data to overview format for display.
 */
private fun List<AssessmentFormData>.toOverviews(): List<AssessmentFormDataOverview> =
    map { formData ->
        val selectedOption = formData.dropdownOptions?.firstOrNull { it.isSelected == true }
        // Only the first option with isSelected == true counts; a null isSelected is treated as
        // not selected.
        val selectedOptionText = selectedOption?.text
        val isOtherSelected = selectedOption?.otherOption == true
        // A question with no options, null or empty, is treated as free text.
        val isTextQuestion = formData.dropdownOptions.isNullOrEmpty()

        // Free text is kept only for text questions, rating-with-text questions or when the
        // "other" option is picked. For other choice answers the text is null and only
        // selectedOptionText is shown.
        val answer = FormDataAnswers(
            textAnswer = if (isOtherSelected || isTextQuestion || formData.type == FormQuestionAnswerType.TEXT_ANSWER_RATING) {
                formData.value
            } else {
                null
            },
            ratingAnswer = selectedOptionText,
        )

        AssessmentFormDataOverview(
            question = formData.title,
            answers = answer,
            isVisibleAsEmployee = formData.isVisibleAsEmployee,
        )
    }
