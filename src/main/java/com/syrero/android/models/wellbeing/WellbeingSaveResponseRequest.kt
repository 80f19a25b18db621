package com.syrero.android.models.wellbeing

/**
 * The body that saves the answer to a survey question.
 */
data class WellbeingSaveResponseRequest(
    val token: String,
    val score: Int?,
    val freeResponse: String
)
