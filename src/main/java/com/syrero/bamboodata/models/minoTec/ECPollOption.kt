package com.syrero.bamboodata.models.minoTec

/**
 * A single ECPoll option
 *
 */
data class ECPollOption(
    val id: Int?,
    val pollId: Int?,
    val answer: String?,
    val voteCount: Int?,
    val votes: List<ECPollVote>?
)
