package com.syrero.android.models.answers

import java.util.Calendar

/**
 * A question asked in the answers chat and its answer, with the feedback given on it.
 */
data class SollaZaResponse(
    val id: String? = null,
    val prompt: String? = null,
    val message: String? = null,
    val timeCreated: Calendar? = null,
    val feedback: SollaZaResponseFeedback? = null
)
