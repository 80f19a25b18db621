/*
 * Shows a full-width bar for how far the user is through the assessment. It counts one step per
 * question, one for the Files step when enabled, and one for Review. The fraction is animated over
 * 500 ms, so the bar glides between steps instead of jumping.
 */
package assessment.form.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.assessment.form.AssessmentFormState
import app.assessment.form.AssessmentStep
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong

@Composable
fun FormProgress(state: AssessmentFormState) {
    val filesOffset = if (state.areFilesEnabled) 1 else 0
    // Example: 3 questions with files enabled give 5 steps; the second question shows 1/5, Files
    // shows 3/5 and Review shows 5/5, so the bar is full only on Review.
    val totalSteps = state.questions.size + filesOffset + 1 // +1 for review step

    val currentStep = when (state.step) {
        AssessmentStep.Questions ->
            state.questions.indexOfFirst { it.id == state.currentQuestionId }.coerceAtLeast(0)
        AssessmentStep.Files ->
            state.questions.size // after all questions
        AssessmentStep.Review ->
            state.questions.size + filesOffset // last step
    }

    val targetProgress = if (totalSteps > 0) {
        val completedSteps = when (state.step) {
            AssessmentStep.Questions -> currentStep
            AssessmentStep.Files -> currentStep
            // Review counts itself as done, which is what lets the bar reach 1.0.
            AssessmentStep.Review -> currentStep + 1
        }
        completedSteps.toFloat() / totalSteps.toFloat()
    } else 0f

    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = tween(durationMillis = 500),
        label = "Assessment Progress"
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LinearProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier.fillMaxWidth(),
            color = companyColorStrong(),
            trackColor = EncoreTheme.colors.progress.trackColor
        )
    }
}
