/*
 * Turns whichever question is held, an assessment or a feedback question, into one
 * FormQuestionData so a screen can show either kind the same way. An assessment question wins when
 * both are set; with neither, toQuestionState returns null.
 */
package app.assessment2

import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.DropDownOption
import com.syrero.android.models.performance.feedback.FeedbackFormData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType

data class CurrentQuestionState(
        val currentAssessmentQuestion: AssessmentFormData? = null,
        val currentFeedbackQuestion: FeedbackFormData? = null
) {
    /**
     * Null fields get defaults: empty id and title, TEXT_ANSWER type and false flags.
     */
    private fun toAssessmentState(assessment: AssessmentFormData) = FormQuestionData(
            assessment.id ?: "",
            assessment.title ?: "",
            assessment.value,
            assessment.type ?: FormQuestionAnswerType.TEXT_ANSWER,
            assessment.dropdownOptions,
            assessment.isVisibleAsEmployee ?: false,
            assessment.isCustomQuestion ?: false
    )

    private fun toFeedbackState(feedback: FeedbackFormData) = FormQuestionData(
            feedback.questionId ?: "",
            feedback.questionText ?: "",
            feedback.answerText,
            feedback.type ?: FormQuestionAnswerType.TEXT_ANSWER,
            feedback.ratings?.map {
                // Rebuilds rating choices as dropdown options. The third argument is true only for
                // the rating whose ratingScaleId equals selectedRatingId.
                DropDownOption(
                        it.label,
                        it.ratingScaleId,
                        it.ratingScaleId == feedback.selectedRatingId,
                        it.explanationRequired
                )
            },
            false,
            false
    )

    fun toQuestionState() = currentAssessmentQuestion?.let { toAssessmentState(it) }
            ?: currentFeedbackQuestion?.let { toFeedbackState(it) }
}
