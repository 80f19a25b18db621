package com.syrero.android.models.wellbeing

/**
 * The reply to submitting the survey.
 */
data class WellbeingSubmitResponse(
    val success: Boolean?
)
