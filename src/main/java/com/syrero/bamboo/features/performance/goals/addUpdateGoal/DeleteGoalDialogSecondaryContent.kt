/*
 * Renders the delete-goal dialog's secondary-styled cancel button; tapping it invokes resetDialog,
 * so dismissing the dialog is left entirely to whoever supplies that callback.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R

class DeleteGoalDialogSecondaryContent(
    private val resetDialog: () -> Unit
) {

    @Composable
    fun Content() {
        renderBambooButton(
            text = stringResource(R.string.cancel),
            isSecondary = true,
            onClick = resetDialog
        )
    }
}
