/*
 * Wraps a list of rating save data, whose entries may be null.
 */
package com.syrero.android.models.performance.feedback

data class PostFeedbackFormAnswersV2(
    val answers: List<FeedbackFormRatingSaveData?>
)
