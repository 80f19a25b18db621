/*
 * Shows one employee's goals as a refreshable list and routes taps to the add, filter, detail and
 * closed-goal comment screens. The view models come from the goals_nav_graph scope, so filter
 * flags, employeeId and loaded goals are shared across that graph; employeeId is copied from the
 * nav args in initViewModel before any navigation reads it. Data flows one way: refresh calls
 * loadGoals, goalsInfoLiveData emits, and onGoalsLoaded rebuilds the adapter and toggles content.
 * Events on titleLiveData open the closed-goal dialog, ids on goalIdLiveData open goal detail, and
 * the toolbar back action signals the performance overview before popping.
 */
package com.syrero.bamboo.features.performance.goals.v1

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import activity.getMainActivity
import app.common.ui.EmptyStateConfig
import app.goals2.GoalsAdapter
import app.goals2.GoalsFragmentV1Args
import app.goals2.GoalsViewModel
import app.util.getColor
import app.util.viewBinding
import com.syrero.bamboo.R
import app.ui.binding.ListRefreshBinding as GoalsFragmentV1Binding
import com.syrero.bamboodata.BambooApplication as Bamboo
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.performance.goals.GoalsInfo
import com.syrero.bamboodata.stores.FeatureToggle
import app.navigation.NavGraphDirections
import performance.viewmodel.PerformanceOverviewViewModel
import app.performance.PerformanceOverviewViewModel as PerformanceOverviewViewModelMds
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Objects

class GoalsFragmentV1 : BaseFragment() {
  // ---- ViewModels ----
  private val goalsViewModel: GoalsViewModel by navGraphViewModels(R.id.goals_nav_graph)

  /**
   * Both overview view models are lazy delegates, so only the one chosen by the feature toggle in
   * refreshGoals is ever created here.
   */
  private val legacyViewModel: PerformanceOverviewViewModel by navGraphViewModels(R.id.goals_nav_graph)

  private val mdsViewModel: PerformanceOverviewViewModelMds by navGraphViewModels(R.id.goals_nav_graph)


  // ---- View binding ----
  private val binding: GoalsFragmentV1Binding by viewBinding {
    // Uses requireView, so the binding can only be read after onCreateView has returned a view;
    // earlier access throws IllegalStateException.
    GoalsFragmentV1Binding.bind(requireView())
  }

  // ---- Arguments ----
  private val args: GoalsFragmentV1Args by navArgs<GoalsFragmentV1Args>()

  override fun attachLifecycle(owner: LifecycleOwner) {
    super.attachLifecycle(owner)
    goalsViewModel.goalsInfoLiveData.observe(owner, goalsInfoObserver)
    goalsViewModel.titleLiveData.observe(owner, closedGoalObserver)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.goals_fragment_v1, container, false)


  override fun onResume() {
    super.onResume()
    // Once firstLoad is false, returning to this screen reloads goals; while it is still true,
    // only the refresh in onViewCreated runs.
    if (!goalsViewModel.firstLoad) {
      refresh(true)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.addButton.setOnClickListener(this::navigateToGoalDetails)
    binding.backButton.setOnClickListener(this::onAddGoalFabClick)

    // navigateToGoal resets this value to null after handling it, so a recreated view that
    // re-observes it does not navigate again.
    goalsViewModel.goalIdLiveData
        .observe(getViewLifecycleOwner(), this::navigateToGoal)

    // Passes false because SwipeRefreshLayout already shows its own spinner when the user pulls.
    binding.swipeRefresh.setOnRefreshListener {
      onRefreshRequested(this)
    }

    setupToolbar()

    binding.setViewModel(goalsViewModel)
    refresh(true)
  }

  override fun getBinding(): EmptyStateConfig? {
    // Built fresh on each call, so the text and icon follow whichever filter is active at that
    // moment.
    return buildEmptyState()
  }

  override fun initViewModel() {
    super.initViewModel()
    // Must run before any navigation that passes goalsViewModel.employeeId.
    goalsViewModel.employeeId = args.employeeId
  }

  override fun getContentContainer(): ViewGroup {
    return binding.contentFrame
  }

  override fun getBottomContainer(): ViewGroup {
    return binding.contentFrame
  }

  override fun getSecondarySwipeRefresh(): SwipeRefreshLayout? {
    return binding.swipeRefresh
  }

  override fun getViewModel(): BaseViewModel =
    goalsViewModel

  private val goalsInfoObserver:
    Observer<GoalsInfo> = Observer { goalsInfo: GoalsInfo ->
        this.onGoalsLoaded(goalsInfo)
      }

  private val closedGoalObserver:
    Observer<ConsumableEvent<String>> = Observer { close: ConsumableEvent<String> ->
        this.showCloseGoalDialog(close)
      }

  /**
   * Reloads the goals, showing the refresh indicator when forced.
   */
  override fun refresh(force: Boolean) {
    // Only a forced refresh shows the indicator; the load itself runs in both cases.
    if (force) startRefreshing()
    goalsViewModel.loadGoals()
  }

  /**
   * Asks whether to add a comment to a goal that was closed.
   */
  private fun showCloseGoalDialog(close: ConsumableEvent<String>) {
    // consume hands out the goal id once; a null result skips the dialog, so re-observing the same
    // event does not show it again.
    close.consume()?.let { goalId ->
      showConfirmationDialog(getString(R.string.goal_reason_closed),
                             getString(R.string.want_to_add_comment)) {
        this.navigateToGoalClosedComment(goalId)
      }
    }
  }

  private fun navigateToGoalClosedComment(goalId: String) {
    AnalyticsTracker.trackEvent("Goal Closed Add Comment")
    val directions = NavGraphDirections.createGoalLink(
        goalsViewModel.employeeId,
        goalId)
    findNavController()
        .navigate(directions)
  }

  /**
   * Helper to set back button and title in the toolbar.
   */
  private fun setupToolbar() {
    (getMainActivity(this))?.setToolbarTitle(getString(R.string.performance_goals_title))
    (getMainActivity(this))?.setPrimaryBackListener {
      this.refreshGoals()
    }
  }

  /**
   * Signals the performance overview to refresh, then navigates back.
   */
  private fun refreshGoals() {
    // The toggle is read at click time, and the event is set before popBackStack so the overview
    // already has it when it becomes visible.
    if (FeatureToggle.PerformanceTabMDS.isEnabled()) {
      mdsViewModel.refreshEvent.setValue(ConsumableEvent(Unit))
    } else {
      legacyViewModel.getRefreshEvent().setValue(ConsumableEvent(Unit))
    }
    findNavController().popBackStack()
  }

  /**
   * Builds the empty state for the current filter.
   */
  private fun buildEmptyState(): EmptyStateConfig {
    val clickHandler = View.OnClickListener { v ->
      this.onEmptyStateClick(v)
    }

    // The in-progress check comes first, and only that state gets an action button, which opens
    // add goal. Closed filter gives the archived message with the target icon; neither filter
    // gives the dates message with no detail text.
    if (goalsViewModel.isInProgressFilter) {
      return EmptyStateConfig(
          getString(R.string.no_goals),
          getString(R.string.no_goals_detailed_message),
          R.drawable.icon_emoticon,
          getString(R.string.add_goal), clickHandler)
    }

    return if (goalsViewModel.isClosedFilter) EmptyStateConfig(
        getString(R.string.archived_goals_no_goals),
        getString(R.string.archived_goals_message), R.drawable.icon_target)
                                                else EmptyStateConfig(
        getString(R.string.dates_no_goals),
        null,
        R.drawable.icon_emoticon)
  }

  private fun onEmptyStateClick(v: View) {
    navigateToAddGoal()
  }

  private fun onGoalsLoaded(goalsInfo: GoalsInfo) {
    // A new adapter is built for every emission, carrying the current closed-filter flag and
    // header colour.
    val adapter = GoalsAdapter(
        goalsInfo,
        goalsViewModel.employeeId,
        goalsViewModel.isClosedFilter,
        getColor(R.color.header_bg_color))
    val goals = goalsInfo.goals
    // Only a non-null empty list hides content; a null goals list still shows the content area.
    if (goals != null && goals.isEmpty()) {
      hideContent()
    } else {
      showContent()
    }
    adapter.setOnIdClick { id -> onGoalSelected(goalsInfo, id) }
    // The scroll position is saved from the layout manager before the adapter swap and restored
    // after, so a reload does not jump back to the top.
    val recyclerViewState = binding.recyclerView.layoutManager
        ?.onSaveInstanceState()
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager
        ?.onRestoreInstanceState(recyclerViewState)
    getMainActivity(this)?.setToolbarVisible(true)
  }

  private fun onGoalSelected(goalsInfo: GoalsInfo,
                             goalId: String) {
    // Navigates only if the tapped id matches a loaded goal; Objects.equals tolerates null ids. A
    // tap on an id not in the list does nothing.
    if (goalsInfo.goals != null) {
      for (goalSummaryInfo in goalsInfo.goals!!) {
        if (Objects.equals(goalSummaryInfo.id, goalId)) {
          val directions = GoalNavigationDirections.toGoalDetail(
              goalsViewModel.employeeId,
              goalId)
          findNavController()
              .navigate(directions)
          return
        }
      }
    }
  }

  private fun navigateToAddGoal() {
    AnalyticsTracker.trackScreen("screen_Add_Goal")

    // The two middle arguments are null on this route; canAlignGoals comes from the view model.
    val action = GoalNavigationDirections.toGoalWithMilestones(goalsViewModel.employeeId,
                                                   null,
                                                   null,
                                                   goalsViewModel.canAlignGoals)

    findNavController().navigate(action)
  }

  private fun navigateToGoalDetails(v:View) {
    val directions =
        GoalNavigationDirections.toGoalFilter(goalsViewModel.goalsInfoLiveData.getValue())
    findNavController()
        .navigate(directions)
  }

  private fun onAddGoalFabClick(v: View) {
    navigateToAddGoal()
  }

  private fun navigateToGoal(goalId: String?) {
    goalId?.let {
      val directions = GoalNavigationDirections.toGoalDetail(
          goalsViewModel.employeeId, it)
      // A navigation failure goes to the application error handler instead of crashing; the id is
      // cleared either way.
      try {
        findNavController()
            .navigate(directions)
      } catch (e: Exception) {
        Bamboo.getInstance()
            .handleError(e)
      }
      goalsViewModel.goalIdLiveData.value = null
    }
  }

  private fun onRefreshRequested(v: GoalsFragmentV1) {
    // Non-forced refresh: the spinner state is left to the swipe layout.
    v.refresh(false)
  }
}
