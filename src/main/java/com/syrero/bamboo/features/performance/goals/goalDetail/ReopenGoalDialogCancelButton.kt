package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import fetchAssessmentOverview.StringResources

private class ReopenGoalDialogCancelButton(
    private val onCancelButtonClicked: () -> Unit
) {
    @Composable
    fun drawReopenCancelButton() {
        // Outlined secondary action with the same cancel label and style as the delete dialog's
        // Cancel, but its own callback.
        renderBambooButton(
            text = StringResources.getString(R.string.cancel),
            isOutlined = true,
            onClick = onCancelButtonClicked
        )
    }
}
