/*
 * Renders the delete-goal dialog's primary button, labelled with the delete-with-ellipsis string;
 * tapping it invokes the delete callback given at construction and nothing else.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R

class DeleteGoalDialogPrimaryContent(
    private val delete: () -> Unit
) {

    @Composable
    fun Content() {
        renderBambooButton(
            text = stringResource(R.string.delete__ellipsis),
            onClick = delete
        )
    }

}
