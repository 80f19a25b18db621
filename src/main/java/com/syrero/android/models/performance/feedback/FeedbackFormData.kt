package com.syrero.android.models.performance.feedback

import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType

/**
 * A question of a feedback form, with the answer being given.
 */
data class FeedbackFormData(
    val questionId: String?,
    val questionText: String?,
    val type: FormQuestionAnswerType?,
    val ratings: List<FeedbackRating>?,
    var answerText: String?,
    var selectedRatingId: String?,
    val isVisibleAsEmployee: Boolean?
)

/**
 * A feedback form to fill: its questions and where to resume.
 */
data class FeedbackFormResponse(
    val form: List<FeedbackFormData>?,
    val continueFromQuestionId: String?
)
