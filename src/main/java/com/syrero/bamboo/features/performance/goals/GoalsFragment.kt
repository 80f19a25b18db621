/*
 * Shows the goals list of one employee as Compose content and turns its clicks and the view
 * model's events into navigation or snackbars. All three view models are scoped to the goals nav
 * graph, so they are shared by every screen in that graph. The Compose content hands its coroutine
 * scope to the goals view model, and the event observer later uses that scope for snackbars. When
 * the view is created, the toolbar is set up and the goals are fetched. The toolbar back button
 * posts a refresh to one overview view model, chosen by a feature toggle, and then pops.
 */
package com.syrero.bamboo.features.performance.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.stores.FeatureToggle
import accessibility.ConsumableEvent
import activity.getMainActivity
import app.goals.GoalStatus
import app.goals.GoalsFragmentArgs
import app.goals.GoalsListPane
import app.goals.GoalsViewModel
import app.goals.GoalsViewModelFactory
import app.performance.PerformanceOverviewViewModel
import performance.viewmodel.PerformanceOverviewViewModel as ReviewOverviewViewModel
import app.navigation.NavGraphDirections
import app.ui.showSnackbar

class GoalsFragment : BaseFragment() {

    private val goalsState by navArgs<GoalsFragmentArgs>()

    /**
     * The factory runs only when the graph-scoped instance is first created, so the employee id
     * from the first entry into the graph is the one the view model keeps.
     */
    private val goalsViewModel: GoalsViewModel by navGraphViewModels(R.id.goalsBaseFragment) {
        GoalsViewModelFactory(goalsState.employeeId)
    }

    private val performanceViewModel: PerformanceOverviewViewModel by navGraphViewModels(R.id.goalsBaseFragment)

    private val reviewViewModel: ReviewOverviewViewModel by navGraphViewModels(R.id.goalsBaseFragment)

    // Compose screen without a view binding
    val binding: Nothing? = null

    /**
     * Content is read through getContentIfNotHandled, and a null result does nothing. The pair
     * holds a status and an optional goal id.
     */
    private val eventObserver = Observer<ConsumableEvent<Pair<GoalStatus, String?>>> { event ->
        event.getContentIfNotHandled()?.let { result ->
            when (result.first) {

                // If the Compose content has not yet set a scope, getScope gives null and no
                // snackbar is shown.
                GoalStatus.GOAL_DELETED -> goalsViewModel.getScope()?.let { scope -> showSnackbar(
                    scope, goalsViewModel.eventQueue,
                    message = getString(R.string.performance_goal_deleted_confirmation)
                ) }

                // The OK action opens the goal link only when the event carried an id in second.
                // With null, pressing OK does nothing.
                GoalStatus.GOAL_CLOSED -> goalsViewModel.getScope()?.let { scope -> showSnackbar(
                    scope, goalsViewModel.eventQueue,
                    message = getString(R.string.performance_goal_closed_confirmation),
                    actionLabel = getString(R.string.ok),
                    onAction = {
                        result.second?.let {
                            val action =
                                NavGraphDirections.createGoalLink(
                                    goalsState.employeeId,
                                    it
                                )
                            findNavController().navigate(directions = action)
                        }
                    }
                ) }
            }
        }
    }

    private fun setupToolbar() {
        getMainActivity()?.setToolbarTitle(getString(R.string.performance_goals_title))
        // The refresh value is set on the graph-scoped view model before popBackStack, so it is
        // already in place when the previous screen comes back.
        getMainActivity()?.setPrimaryBackListener {
            if (FeatureToggle.PerformanceTabMDS.isEnabled()) {
                performanceViewModel.refreshEvent.value = ConsumableEvent(Unit)
            } else {
                reviewViewModel.getRefreshEvent().value = ConsumableEvent(Unit)
            }
            findNavController().popBackStack()
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Both observers are tied to the view lifecycle, so they stop with the view and are added
        // again for each new view.
        goalsViewModel.getActionLiveData().observe(viewLifecycleOwner, eventObserver)

        // This leads to the same detail destination, with the same arguments, as onGoalClicked in
        // the pane below.
        goalsViewModel.getSelectedGoalEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { goalId ->
                val directions =
                    GoalsFragmentDirections.goalDetailAction(
                        goalsState.employeeId,
                        goalId
                    )
                findNavController().navigate(directions)
            }
        }
    }

    override fun getBaseViewModel(): BaseViewModel = goalsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // This runs on each composition of the content. rememberCoroutineScope returns the
            // same scope across recompositions and cancels it when the composition leaves.
            goalsViewModel.setScope(rememberCoroutineScope())

            GoalsListPane(
                viewModel = goalsViewModel,
                onGoalClicked = { goalId ->
                    val directions =
                        GoalsFragmentDirections.goalDetailAction(
                            goalsState.employeeId,
                            goalId
                        )
                    findNavController().navigate(directions)
                },
                onFilterClicked = { info ->
                    val directions =
                        GoalsFragmentDirections.goalsFilterAction(info)
                    findNavController().navigate(directions)
                },
                handleAddButtonPress = { openNewGoal() }
            )
        }
    }

    private fun openNewGoal() {
        val directions =
            GoalsFragmentDirections.alignGoalsDirections(
                goalsState.employeeId,
                null,
                null,
                goalsViewModel.canAlignGoals()
            )
        findNavController().navigate(directions)
    }

    override fun refresh(force: Boolean) {
        // The force flag from the base class goes to loadGoals unchanged.
        goalsViewModel.loadGoals(force)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Runs on every view creation, including when this screen's view is rebuilt after coming
        // back from another destination.
        goalsViewModel.fetchGoals()
    }
}
