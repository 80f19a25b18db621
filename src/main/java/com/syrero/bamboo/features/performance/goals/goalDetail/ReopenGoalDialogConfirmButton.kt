/*
 * Renders the confirm action of the reopen-goal dialog as a default-style button labelled with the
 * reopen-goal string resource, handing taps to the supplied callback.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import androidx.compose.ui.res.stringResource

private class ReopenGoalDialogConfirmButton(
    private val onReopenButtonClicked: () -> Unit
) {
    @Composable
    fun drawReopenConfirmButton() {
        renderBambooButton(
            text = stringResource(R.string.ReopenGoal_Modal_ReopenGoal_Button),
            onClick = onReopenButtonClicked
        )
    }
}
