/*
 * Shows a modal list of alignment options for a goal and lets the user pick one. loadData fills a
 * local state flow from the shared AddEditGoalViewModel, and the Compose content collects that
 * flow and renders one row per option. Picking a row stores the chosen id in the view model and
 * closes the screen. onCreateView sets up the content first, and onViewCreated then sets the
 * toolbar title and starts the load.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import activity.getMainActivity

import app.compose.images.IconSize

import app.goals.addupdate.AddEditGoalViewModel
import app.goals.addupdate.AlignsWithState

import compose.basicviews.loadView as BambooBaseLoadView

import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.performance.goals.AlignsWithOption

import app.compose.companyColor


import rows.compose.ListItem

import theme2.Dimens

import ui.row.MiddleConfig
import ui.row.RightConfig

class AlignsWithGoalFragment : ModalFragment() {
    /**
     * Holds the loading flag and the option list, and keeps the AlignsWithState defaults until
     * loadData updates it.
     */
    private val state = MutableStateFlow(AlignsWithState())

    @Composable
    private fun OptionsList(
        options: List<AlignsWithOption>,
        selectedOptionId: String?,
        onOptionSelected: (String?) -> Unit
    ) {
        // Rows appear in the order of the given list, and an option with a null title shows an
        // empty primary text.
        options.forEach { option ->
            val leftConfig =
                MiddleConfig.StandardCompose(
                    primary = option.title ?: ""
                )
            // Only the currently selected option shows the check mark
            val rightConfig =
                if (option.id == selectedOptionId) {
                    RightConfig.VectorImageComposeConfig(
                        iconResId = R.drawable.check,
                        iconColor = companyColor(),
                        imageSize = IconSize.LARGE
                    )
                } else {
                    null
                }
            val modifier = Modifier
                .padding(Dimens.Spacing.medium)

            ListItem(
                modifier = modifier,
                middleConfig = leftConfig,
                rightConfig = rightConfig,
                onClick =
                    remember(option, onOptionSelected) {
                        {
                            // Sends the same id that is compared with selectedOptionId above, so
                            // the row the user taps is the one that gets the check mark.
                            onOptionSelected(option.id)
                        }
                    }
            )
        }
    }

    // Shares the view model of the add/edit goal back stack entry
    private fun createViewModel(): AddEditGoalViewModel {
        // Throws unless add_edit_goal_graph is on the back stack, so this screen must be opened
        // from the add/edit goal flow. Every call returns the same view model while that entry
        // lives.
        val backstackEntry =
            findNavController()
                .getBackStackEntry(R.id.add_edit_goal_graph)
        return ViewModelProvider(
            backstackEntry
        ).get(AddEditGoalViewModel::class.java)
    }

    private fun loadData() {
        // The launch is tied to the fragment lifecycle, so the load is cancelled if the fragment
        // is destroyed first.
        lifecycle.coroutineScope.launch {
            // The loading flag is raised before the options are fetched so that the view can show
            // its loading state meanwhile.
            state.update {
                state.value.copy(isLoading = true)
            }

            // Options already on the goal being edited take precedence, and
            // getGoalAlignsWithOptions is called only when editGoal or its options are null.
            val aligned =
                createViewModel().editGoal?.alignsWithOptions ?: createViewModel().getGoalAlignsWithOptions()

            state.update {
                state.value.copy(
                    isLoading = false,
                    optionsList = aligned
                )
            }
        }
    }

    /**
     * The base class receives the same back-stack-scoped view model that the rest of this screen
     * uses.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return createViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Reading uiState.value inside the content makes the list recompose whenever
                // loadData updates the flow.
                val uiState = state.collectAsState()
                // The starting selection is read from the view model only once and then kept
                // across recompositions, so a tap moves the check mark at once, before navigateUp
                // takes effect.
                var selectedOptionId by remember { mutableStateOf(createViewModel().getAlignsWithOptionId()) }
                // onRefresh does nothing here, so the list is loaded only by loadData.
                BambooBaseLoadView(
                    viewModel = createViewModel(),
                    onRefresh = {},
                    emptyState = null,
                    content = {
                        OptionsList(
                            options = uiState.value.optionsList,
                            selectedOptionId = selectedOptionId,
                            onOptionSelected = { newValue ->
                                selectedOptionId = newValue
                                createViewModel().updateAlignsWithOption(newValue)
                                findNavController().navigateUp()
                            }
                        )
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getMainActivity(this)
        activity?.setToolbarTitle(getString(R.string.aligns_with_goal))
        // Runs on every view creation, so a recreated view loads the options again.
        loadData()
    }
}
