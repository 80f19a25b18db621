package com.syrero.android.models.performance.feedback

/**
 * The answer text saved for one question of a feedback form.
 */
data class FeedbackFormSaveData(
    val questionId: String?,
    val answerText: String?,
)
