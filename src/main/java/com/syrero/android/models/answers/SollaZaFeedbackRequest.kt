package com.syrero.android.models.answers

/**
 * The body that saves feedback on an answer.
 */
data class SollaZaFeedbackRequest(
    val feedback: SollaZaFeedback
)
