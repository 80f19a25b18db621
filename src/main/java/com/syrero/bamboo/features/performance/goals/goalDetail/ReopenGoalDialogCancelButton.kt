/*
 * Renders the cancel action of the reopen-goal dialog as a secondary-styled button with the shared
 * cancel label, handing taps to the supplied callback.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import androidx.compose.ui.res.stringResource

private class ReopenGoalDialogCancelButton(
    private val onCancelButtonClicked: () -> Unit
) {
    @Composable
    fun drawReopenCancelButton() {
        renderBambooButton(
            text = stringResource(R.string.cancel),
            isSecondary = true,
            onClick = onCancelButtonClicked
        )
    }
}
