package com.syrero.android.models.answers

/**
 * The feedback stored with an answer.
 */
data class SollaZaResponseFeedback(
    val incorrect: Boolean?,
    val unhelpful: Boolean?,
    val harmful: Boolean?,
    val comment: String?,
    val rating: Int?
)
