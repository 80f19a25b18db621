package com.syrero.android.models.wellbeing

/**
 * The error body of a refused submit: the question that still needs an answer.
 */
data class WellbeingSubmitResponse(
    val questionNumber: Int
)
