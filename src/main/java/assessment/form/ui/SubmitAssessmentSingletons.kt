/*
 * Holds a shared composable lambda for assessment submission that draws nothing.
 */
package assessment.form.ui

import androidx.compose.runtime.Composable

internal object SubmitAssessmentSingletons {
  val submitAssessment: @Composable () -> Unit = {}
}
