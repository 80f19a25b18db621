/*
 * Renders the delete action of the delete-goal dialog as a button in the default, non-secondary
 * style, passing taps straight to the supplied callback.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import androidx.compose.ui.res.stringResource

private class DeleteGoalDialogConfirmButton(
    private val onDeleteClicked: () -> Unit
) {
    @Composable
    fun drawConfirmButton() {
        renderBambooButton(
            text = stringResource(R.string.delete),
            onClick = onDeleteClicked
        )
    }
}
