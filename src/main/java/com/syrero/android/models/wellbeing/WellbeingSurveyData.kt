package com.syrero.android.models.wellbeing

/**
 * The well-being survey open to the employee, if any: whether to show its banner, and the survey
 * id, token and question to resume at.
 */
data class WellbeingSurveyData(
    val shouldDisplaySurveyBanner: Boolean = false,
    val token: String? = null,
    val surveyId: String? = null,
    val questionNumber: String? = null
)
