package com.syrero.android.models.answers

/**
 * A row of the answers chat: a question, an answer, an error or a date header.
 */
data class SollaZaChatEntry(
    val sollaZaResponse: SollaZaResponse?,
    val type: ChatEntryType
)

enum class ChatEntryType {
    User,
    Remote,
    Error,
    Date
}
