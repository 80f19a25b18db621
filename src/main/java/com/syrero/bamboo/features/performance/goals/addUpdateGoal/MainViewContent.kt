/*
 * Lays out the add/edit goal screen in Compose as a scrolling details column, then a footer and
 * the close and delete confirmation dialogs, which appear only while the state says editing. It
 * reads the current AddEditGoalState on each recomposition and routes user actions back to the
 * fragment and its view model. Confirming actions are launched in the supplied coroutine scope,
 * while opening or dismissing a dialog flips a view model flag. A progress indicator is drawn over
 * everything while isLoading is true.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compose.views.BambooProgressIndicator
import app.goals.addupdate.AddEditGoalState
import app.goals.addupdate.AddEditGoalViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme2.Dimens

class MainViewContent(
    private val isLoading: Boolean,
    private val state: State<AddEditGoalState>,
    private val fragment: AddEditGoalFragment,
    private val scope: CoroutineScope
) {

    @Composable
    fun Content() {
        Box {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // weight(1f) gives the scroll area all the height left after the footer, keeping
                // the footer pinned at the bottom instead of scrolling away with the details.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(Dimens.spacing250)
                ) {
                    fragment.GoalDetailsView(state.value)
                }

                // Footer and dialogs sit below the scrolling content, only while editing
                if (state.value.isEditing) {
                    fragment.FooterSection(
                        onDeleteGoal = { getGoalViewModelStatic(fragment).setProgressVisible(true) },
                        onCloseGoal = { getGoalViewModelStatic(fragment).setSubmitVisible(true) }
                    )

                    if (state.value.showCloseDialog) {
                        fragment.ClosedGoalDialog(
                            {
                                scope.launch { fragment.closeGoal() }
                            },
                            {
                                getGoalViewModelStatic(fragment).setSubmitVisible(false)
                            }
                        )
                    }

                    if (state.value.showDeleteDialog) {
                        fragment.DeleteGoalDialog(
                            {
                                scope.launch { fragment.deleteGoal() }
                            },
                            {
                                // Dismissing clears the same flag that onDeleteGoal set, just as
                                // the close dialog's dismiss clears the flag set by onCloseGoal.
                                getGoalViewModelStatic(fragment).setProgressVisible(false)
                            }
                        )
                    }
                }
            }

            // Declared after the Column inside the Box, so the indicator draws on top of the form
            // rather than beside it.
            if (isLoading) {
                BambooProgressIndicator()
            }
        }
    }

}

/** The add/edit screen's form view model, as the content above reads it. */
internal fun getGoalViewModelStatic(fragment: AddEditGoalFragment): AddEditGoalViewModel = fragment.viewModel
