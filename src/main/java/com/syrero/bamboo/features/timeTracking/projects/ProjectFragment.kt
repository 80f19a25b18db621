/*
 * Shows a searchable Compose list of projects and tasks for time tracking and returns the user's
 * choice. The search view model is kept in the project_contact_main back stack entry and built
 * from the navigation arguments, so its list and search state outlive this fragment while that
 * entry stays. Toolbar search text goes into that view model, and its results drive the list.
 * Tapping a project with tasks opens the task screen; any other pick, or a selection event from
 * the view model, is posted to the activity-scoped time-tracking view model before the fragment
 * pops itself.
 */
package com.syrero.bamboo.features.timeTracking.projects

import activity.title2
import app.util.hideKeyboard
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import timetracking.clock.TimeTrackingViewModel
import activity.setSearchCallback
import activity.showSearchIcon
import activity.getMainActivity
import app.timetracking.projects.ProjectList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.ProjectDataInterface
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import com.syrero.android.stores.EmployeeStore
import timetracking.projects.ProjectFragmentArgs
import timetracking.projects.ProjectSearchViewModel
import timetracking.projects.ProjectSearchViewModelFactory
import theme2.AppTheme
import theme2.LocalColors
import compose.basicviews.loadView as BambooBaseLoadView
import compose.basicviews.EmptyStateViewConfig

class ProjectFragment : BaseFragment() {
  /**
   * Lazy because findNavController only works once the fragment is attached to a navigation host;
   * the entry must already be on the back stack or the lookup throws.
   */
  private val backStackEntry by lazy {
    findNavController().getBackStackEntry(R.id.project_contact_main)
  }
  /**
   * The factory reads args, so the first access must come after the fragment has its arguments.
   */
  @get:JvmName("projectSearchViewModelDelegate") private val projectSearchViewModel by createViewModelLazy(
    viewModelClass = ProjectSearchViewModel::class,
    storeProducer = { backStackEntry.viewModelStore },
    factoryProducer = { createFactory() },
    extrasProducer = { backStackEntry.defaultViewModelCreationExtras }
  )
  /**
   * Activity scope lets every observer of this view model in the same activity receive the posted
   * selection after this fragment is popped.
   */
  private val timeTrackingViewModel by createViewModelLazy(
    TimeTrackingViewModel::class,
    { requireActivity().viewModelStore },
    { requireActivity().defaultViewModelCreationExtras },
    { requireActivity().defaultViewModelProviderFactory }
  )
  val args: ProjectFragmentArgs by navArgs()

  @Composable
  private fun MainView() {
    BambooBaseLoadView(
      viewModel = projectSearchViewModel,
      emptyState = getEmptyStateConfig(),
      onRefresh = { refresh(true) }
    ) {
      val lazyListState = rememberLazyListState()
      // The value is null until the LiveData first emits, so nothing is drawn before then.
      val resultsLiveData = getProjectSearchViewModel().searchResultsMediator.observeAsState()
      resultsLiveData.value?.let { results ->
        ProjectList(results, lazyListState) {
          requireContext().hideKeyboard()
          // Only a ProjectInfo with hasTasks drills down to the task screen; every other item,
          // including a ProjectInfo without tasks, is selected at once.
          if ((it as? ProjectInfo)?.hasTasks == true) {
            val directions =
              ProjectFragmentDirections.actionProjectFragmentToTaskFragment(it as ProjectInfo)
            findNavController().navigate(directions)
          } else {
            selectProject(it.getProjectAndTask())
          }
        }
      }

      // Keyed on the result list, so each new search result restarts the effect and jumps back to
      // the top; a null or empty list does not scroll.
      LaunchedEffect(resultsLiveData.value) {
        if (!resultsLiveData.value.isNullOrEmpty()) {
          lazyListState.scrollToItem(0)
        }
      }
    }
  }

  fun getEmptyStateConfig(): EmptyStateViewConfig {
    return EmptyStateViewConfig(
      titleResId = R.string.empty_state_no_projects,
      descriptionResId = -1,
      imageResource = R.drawable.ic_empty_people_search
    )
  }

  override fun getViewModel() = projectSearchViewModel
  fun getFragmentData(): Void? = null

  /**
   * The event is posted even when projectTask is null, and the fragment always pops afterwards.
   */
  private fun selectProject(projectTask: ProjectAndTask?) {
    // The ConsumableEvent wrapper lets an observer handle this selection only once.
    timeTrackingViewModel.getProjectTasks().postValue(ConsumableEvent(projectTask))
    if (EmployeeStore.hasTimeTrackingProjects) {
      // Analytics fire only when the employee store reports time-tracking projects and the chosen
      // project has a non-null id.
      projectTask?.project?.id.let { nullableSelectedProjectId ->
        nullableSelectedProjectId?.let {
          AnalyticsTracker.trackEvent("clock_in_select_project")
        }
      }
    }
    findNavController().popBackStack()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The whole screen is Compose content; AppTheme supplies the theme values, such as
    // LocalColors, that MainView's content reads.
    return ComposeView(requireContext()).apply {
      setContent {
        AppTheme {
          MainView()
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar()
    // The options load only on refresh (the view model starts none itself); unforced, a list
    // already built on the back stack entry is kept.
    refresh(false)
  }

  private fun getProjectSearchViewModel(): ProjectSearchViewModel {
    return projectSearchViewModel
  }

  private fun setupToolbar() {
    getMainActivity()?.let {
      it.title2 = "Select Project/Task"
      it.showSearchIcon()
      it.setSearchCallback { search: String -> onSearchTextChanged(search) }
    }
  }

  private fun onSearchTextChanged(it: String) {
    // A cleared search box reaches the view model as null, not as an empty string.
    val search = if (it.isNotEmpty()) it else null
    getProjectSearchViewModel().search(search)
  }

  private fun createFactory(): ProjectSearchViewModelFactory =
    ProjectSearchViewModelFactory(args.employeeId, args.initiallySelectedItem)

  /**
   * The force flag passes unchanged to the view model, so an unforced call keeps an existing list
   * and a forced one from pull-to-refresh reloads.
   */
  override fun refresh(force: Boolean) {
    super.refresh(force)
    projectSearchViewModel.refresh(force)
  }

  override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
    super.attachLifecycle(viewLifecycleOwner)
    projectSearchViewModel.mediatedItems.observe(viewLifecycleOwner) { projectList: List<Any>? -> observeProjectList(
      projectList
    ) }
    projectSearchViewModel.resultsLiveData.observe(viewLifecycleOwner) { event: ConsumableEvent<List<Any>> -> observeSelectionEvent(
      event
    ) }
    // Checking hasBeenHandled stops an event that was already consumed from selecting again when
    // the observer reattaches after the view is recreated.
    projectSearchViewModel.selectedLiveData.observe(
      viewLifecycleOwner
    ) { event ->
      if (!event.hasBeenHandled) {
        // Finish w/result
        selectProject(event.consume())
      }
    }
    // BaseFragment.onViewCreated already observes the view model's events (a second observe of the
    // same observers under the view's lifecycle threw).
  }

  private fun observeProjectList(projectList: List<*>?) {
  }

  private fun observeSelectionEvent(event: ConsumableEvent<*>?) {
  }
}
