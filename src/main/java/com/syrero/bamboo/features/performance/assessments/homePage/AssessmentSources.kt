package com.syrero.bamboo.features.performance.assessments.homePage

import app.navigation.NavGraphDirections

import com.syrero.android.models.performance.assessments.AssessmentInfo

class AssessmentSources {
  /**
   * Stateless factory; each getter passes the same info to the matching global action: the form,
   * the legacy form, the completed overview.
   */
  companion object SourceFactory {

    fun getPrimarySource(info: AssessmentInfo) =
      NavGraphDirections
        .createAssessment(info)

    fun getSecondarySource(info: AssessmentInfo) =
      NavGraphDirections
        .createAssessmentDetail(info)

    fun getTertiarySource(info: AssessmentInfo) =
      NavGraphDirections
        .createAssessmentView(info)
  }
}
