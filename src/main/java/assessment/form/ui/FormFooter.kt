/*
 * Builds the assessment form's bottom bar from the current AssessmentFormState. The primary
 * button's label, enabled state and action depend on the step, and a back button shows on every
 * step except the first question. The primary button calls onSubmit on the Review step and onNext
 * otherwise. It stays disabled until isStepAnswered accepts the current step's input.
 */
package assessment.form.ui

import com.syrero.bamboo.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.assessment.form.AssessmentFormState
import app.assessment.form.AssessmentStep
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import encore.buttons.EncoreButtonDefaults
import encore.components.Footer

@Composable
fun FormFooter(
    state: AssessmentFormState,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onSubmit: () -> Unit
) {
    val reviewText = R.string.nav_submit
    val continueText = R.string.nav_continue
    // True only on the last question when no Files step follows; with files enabled, the last
    // question still reads as next because Files comes after it.
    val isLastQuestion = state.step == AssessmentStep.Questions &&
        state.isLastQuestion &&
        !state.areFilesEnabled
    val isContinueStep = state.step == AssessmentStep.Questions || state.step == AssessmentStep.Files

    // Branch order matters: Review and Files are matched before the last-question case, so the
    // Files step always reads as continue whatever the question state.
    val nextButtonText = when {
        state.step == AssessmentStep.Review -> stringResource(reviewText)
        state.step == AssessmentStep.Files -> stringResource(continueText)
        isContinueStep && isLastQuestion -> stringResource(continueText)
        else -> stringResource(R.string.common_next)
    }

    val showBackButton = when (state.step) {
        AssessmentStep.Questions -> !state.isFirstQuestion
        AssessmentStep.Files,
        AssessmentStep.Review -> true
    }

    val nextButtonEnabled = isStepAnswered(state)

    val nextStyle = EncoreButtonDefaults.primaryButtonStyle().copy(
        labelText = nextButtonText,
        enabled = nextButtonEnabled,
        onClick = {
            if (state.step == AssessmentStep.Review) {
                onSubmit()
            } else {
                onNext()
            }
        }
    )

    // When the back button is hidden, nextStyle only fills the required parameter, and
    // showSecondaryButton is false in that case.
    val backStyle = if (showBackButton) {
        EncoreButtonDefaults.secondaryButtonStyle().copy(
            labelText = stringResource(R.string.common_back),
            enabled = true,
            onClick = onBack
        )
    } else {
        nextStyle
    }

    Footer(
        primaryButton = nextStyle,
        secondaryButton = backStyle,
        showSecondaryButton = showBackButton
    )
}

private fun isStepAnswered(state: AssessmentFormState): Boolean =
    when (state.step) {
        AssessmentStep.Questions -> {
            val question = state.questions.find { it.id == state.currentQuestionId }
                ?: return false
            // Takes the first option flagged as selected; this is null when the question has no
            // options or none is selected.
            val selectedOptionId = question.dropdownOptions?.firstOrNull { it.isSelected == true }?.id
            when (question.type) {
                FormQuestionAnswerType.RATING -> selectedOptionId != null
                FormQuestionAnswerType.RATING_EXPLANATION -> {
                    val otherOptionId = question.dropdownOptions
                        ?.firstOrNull { it.otherOption == true }?.id
                    // If no option is selected and no other option exists, both ids are null and
                    // match, but the null check below still returns false.
                    if (selectedOptionId == otherOptionId) {
                        selectedOptionId != null && !question.value.isNullOrBlank()
                    } else {
                        selectedOptionId != null
                    }
                }
                FormQuestionAnswerType.TEXT_ANSWER_RATING -> selectedOptionId != null
                FormQuestionAnswerType.TEXT_ANSWER -> !question.value.isNullOrBlank()
                else -> false
            }
        }
        // Passes unless files are required and none have been attached yet.
        AssessmentStep.Files -> !(state.areFilesRequired && state.files.isEmpty())
        AssessmentStep.Review -> true
    }
