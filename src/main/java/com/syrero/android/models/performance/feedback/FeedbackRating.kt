/*
 * Describes one rating option for a feedback question; score may be null.
 */
package com.syrero.android.models.performance.feedback

data class FeedbackRating(
    val questionId: String,
    val ratingScaleId: String,
    val score: String?,
    val label: String,
    val sortOrder: Int,
    val explanationRequired: Boolean
)
