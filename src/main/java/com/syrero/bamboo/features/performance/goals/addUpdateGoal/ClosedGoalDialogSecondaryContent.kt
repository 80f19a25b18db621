/*
 * Renders a secondary-styled button labelled with the cancel string for the close-goal dialog;
 * tapping it only invokes the close callback passed in.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R

class ClosedGoalDialogSecondaryContent(
    private val close: () -> Unit
) {

    @Composable
    fun Content() {
        renderBambooButton(
            text = stringResource(R.string.cancel),
            isSecondary = true,
            onClick = close
        )
    }

}
