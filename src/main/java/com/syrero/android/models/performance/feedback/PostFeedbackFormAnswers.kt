/*
 * Wraps a list of form save data, whose entries may be null.
 */
package com.syrero.android.models.performance.feedback

data class PostFeedbackFormAnswers(
    val answers: List<FeedbackFormSaveData?>
)
