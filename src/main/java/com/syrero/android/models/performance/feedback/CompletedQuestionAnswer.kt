package com.syrero.android.models.performance.feedback

/**
 * One question of a completed feedback form and the answer given to it.
 */
data class CompletedQuestionAnswer(
    val questionText: String?,
    val answer: String?,
)
