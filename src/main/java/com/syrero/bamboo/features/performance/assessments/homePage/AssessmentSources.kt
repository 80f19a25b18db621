package com.syrero.bamboo.features.performance.assessments.homePage

import navigation.AssessmentActions

import com.syrero.android.models.performance.assessments.AssessmentInfo

class AssessmentSources {
  /**
   * Stateless factory; each getter passes the same info to the matching AssessmentActions call.
   */
  companion object SourceFactory {

    fun getPrimarySource(info: AssessmentInfo) =
      AssessmentActions
        .primaryAction(info)

    fun getSecondarySource(info: AssessmentInfo) =
      AssessmentActions
        .secondaryAction(info)

    fun getTertiarySource(info: AssessmentInfo) =
      AssessmentActions
        .tertiaryAction(info)
  }
}
