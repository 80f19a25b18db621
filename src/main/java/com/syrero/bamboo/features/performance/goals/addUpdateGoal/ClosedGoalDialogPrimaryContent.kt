/*
 * Renders the close-goal dialog's primary button, labelled with the yes string, which invokes the
 * supplied close callback when tapped.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R

class ClosedGoalDialogPrimaryContent(
    private val close: () -> Unit
) {

    @Composable
    fun Content() {
        renderBambooButton(
            text = stringResource(R.string.yes),
            onClick = close
        )
    }

}
