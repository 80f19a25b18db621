package com.syrero.bamboodata.models.wellbeing

/** The answer to one question, sent with the survey's lock token. */
data class WellbeingSaveResponseRequest(
    val token: String,
    val score: Int?,
    val freeResponse: String,
)
