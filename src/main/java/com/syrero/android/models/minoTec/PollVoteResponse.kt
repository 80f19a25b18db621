package com.syrero.android.models.minoTec

import com.syrero.bamboodata.models.minoTec.ECPollOption

/**
 * The poll's options with their counts after a vote.
 */
data class PollVoteResponse(
    val pollId: Int?,
    val options: List<ECPollOption>?
)
