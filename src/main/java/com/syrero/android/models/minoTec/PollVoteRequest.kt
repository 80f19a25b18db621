package com.syrero.android.models.minoTec

/**
 * The body of a poll vote: the chosen option.
 */
data class PollVoteRequest(
    val optionId: Int
)
