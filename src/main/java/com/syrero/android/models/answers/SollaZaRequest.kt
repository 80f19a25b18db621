package com.syrero.android.models.answers

/**
 * The body of a question asked in the answers chat.
 */
data class SollaZaRequest(
    val prompt: String
)
