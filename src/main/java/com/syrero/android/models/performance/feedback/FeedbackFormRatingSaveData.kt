package com.syrero.android.models.performance.feedback

/**
 * The answer saved for one question of a feedback form: its text and, for rating questions, the
 * id of the chosen rating.
 */
data class FeedbackFormRatingSaveData(
    val questionId: String?,
    val answerText: String?,
    val selectedRatingId: String?,
)
