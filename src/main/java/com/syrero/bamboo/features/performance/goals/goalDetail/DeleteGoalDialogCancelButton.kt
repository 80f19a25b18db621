/*
 * Renders the cancel action of the delete-goal dialog as a secondary-styled button with the shared
 * cancel label, passing taps to the supplied callback.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import androidx.compose.ui.res.stringResource

private class DeleteGoalDialogCancelButton(
    private val onCancelButtonClicked: () -> Unit
) {
    @Composable
    fun drawCancelButton() {
        renderBambooButton(
            text = stringResource(R.string.cancel),
            isSecondary = true,
            onClick = onCancelButtonClicked
        )
    }
}
