/*
 * Builds navigation actions for the performance screens by passing each call through to the
 * app-wide NavGraphDirections, so callers get a NavDirections without referring to the graph
 * themselves. Both goals actions take only an employee id and differ in destination alone; the
 * caller decides which one to use.
 */
package com.syrero.bamboo.features.performance

import androidx.navigation.NavDirections
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo

class PerformanceDirections {
  companion object Actions {
    fun toAssessment(
      info: AssessmentInfo,
    ): NavDirections {
      return app.navigation.NavGraphDirections.createAssessment(info)
    }

    fun toFeedback(
      info: FeedbackInfo,
    ): NavDirections {
      return app.navigation.NavGraphDirections.createFeedbackInfo(
        info,
      )
    }

    fun toGoals(
      employeeId: String,
    ): NavDirections {
      return app.navigation.NavGraphDirections.createGoals(
        employeeId,
      )
    }

    fun toLegacyGoals(
      employeeId: String,
    ): NavDirections {
      return app.navigation.NavGraphDirections.createGoalsV1(
        employeeId,
      )
    }
  }
}
