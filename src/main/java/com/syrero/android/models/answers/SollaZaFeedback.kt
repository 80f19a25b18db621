package com.syrero.android.models.answers

/**
 * The feedback a user gives on an answer: what was wrong with it, a comment and a rating.
 */
data class SollaZaFeedback(
    val incorrect: Boolean? = null,
    val unhelpful: Boolean? = null,
    val harmful: Boolean? = null,
    val comment: String? = null,
    val rating: Int? = null
)
