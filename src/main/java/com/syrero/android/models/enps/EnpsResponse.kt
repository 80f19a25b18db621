/*
 * Carries a banner flag, token and survey id, defaulting to false or null.
 */
package com.syrero.android.models.enps

data class EnpsResponse(
  val shouldDisplaySurveyBanner: Boolean = false,
  val token: String? = null,
  val surveyId: Int? = null,
)
