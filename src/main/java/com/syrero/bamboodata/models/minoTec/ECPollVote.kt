package com.syrero.bamboodata.models.minoTec

/**
 * One vote cast for a poll option.
 */
data class ECPollVote(
    val id: Int?,
    val userId: Int?,
)
