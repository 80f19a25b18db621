/*
 * Lets the user pick a project or task from a searchable, refreshable list, then hands the pick
 * back through an activity-scoped view model and leaves the screen. The list view model is built
 * from the navigation arguments, and its three streams are observed once the view lifecycle is
 * attached. Each list update installs a new adapter. Tapping a project that has tasks opens a
 * nested screen; any other tap, or a selection event from the view model, writes a ConsumableEvent
 * to the shared view model and pops the back stack.
 */
package com.syrero.bamboo.features.timeTracking.projects

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import activity.setSearchCallback
import activity.showSearchIcon
import app.common.ui.EmptyStateConfig
import app.util.dismissKeyboard
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.ProjectDataInterface
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import com.syrero.android.stores.EmployeeStore
import com.syrero.stickyHeaders.StickyHeadersLinearLayoutManager
import app.ui.binding.RefreshRecyclerBinding as ProjectFragmentBinding
import timetracking.clock.TimeTrackingViewModel
import timetracking.projects.ProjectFragmentArgs
import timetracking.projects.ProjectListAdapter
import timetracking.projects.ProjectPickerViewModel
import timetracking.projects.ProjectPickerViewModelFactory

class ProjectFragmentV1 : BaseFragment() {
    /**
     * Scoped to the main navigation graph, so the list and its search state live as long as that
     * graph's back stack entry. The factory, and so args, is used only when the view model is
     * first created.
     */
    private val listViewModel by navGraphViewModels<ProjectPickerViewModel>(R.id.mainNavigation) { createViewModelFactory() }
    /**
     * Activity-scoped, so the screen that opened this picker reads the chosen ProjectAndTask from
     * the same instance.
     */
    private val selectionViewModel by activityViewModels<TimeTrackingViewModel>()
    val args by navArgs<ProjectFragmentArgs>()
    
    private val binding by viewBinding { ProjectFragmentBinding.bind(requireView()) }
    
    private fun selectProject(projectTask: ProjectAndTask?) {
        // A null pick is still posted, as ConsumableEvent(null). The analytics event fires only
        // when the store flag is set and the pick has a project id.
        selectionViewModel.getProjectTasks().value = ConsumableEvent(projectTask)
        if (EmployeeStore.hasTimeTrackingProjects) {
            projectTask?.project?.id?.let {
                AnalyticsTracker.trackEvent("clock_in_select_project")
            }
        }
        findNavController().popBackStack()
    }
    
    private fun onProjectListUpdated(list: List<Any>) {
        showProjects(list)
    }
    
    private fun onProjectListEvent(event: ConsumableEvent<List<Any>>) {
        // Once the event has been handled this yields null, so a result the LiveData replays to a
        // new observer does not rebuild the list.
        event.getContentIfNotHandled()?.let(::showProjects)
    }
    
    private fun onSelectionEvent(event: ConsumableEvent<ProjectAndTask?>) {
        // The check comes before consume, so a replayed selection does not post the pick or pop
        // the back stack a second time.
        if (!event.hasBeenHandled) {
            selectProject(event.consume())
        }
    }
    
    private fun showProjects(list: List<Any>) {
        // Each update builds a fresh adapter rather than changing the list in the current one.
        val adapter = ProjectListAdapter(requireContext(), list) {
            onProjectClicked(it)
        }
        binding.recyclerView.adapter = adapter
    }
    
    private fun onProjectClicked(pdi: ProjectDataInterface?) {
        binding.recyclerView.isEnabled = false
        dismissKeyboard()
        // Only a ProjectInfo with tasks goes deeper. A task, a project without tasks, or null is
        // selected at once, and null selects null.
        if (pdi is ProjectInfo && pdi.hasTasks) {
            //open the tasks associated/nested under this project
            val navDirections = ProjectFragmentActions.createAction(pdi)
            findNavController().navigate(navDirections)
        } else {
            selectProject(pdi?.getProjectAndTask())
        }
    }
    
    private fun setupToolbar() {
        val activity = getMainActivity()
        activity?.let {
            it.setToolbarTitle("Select Project/Task")
            it.showSearchIcon()
            it.setSearchCallback { text -> onSearchQueryChanged(text) }
        }
    }
    
    private fun onSearchQueryChanged(text: String) {
        // Clearing the field turns "" into search(null), not a search for an empty string.
        listViewModel.search(if (text.isNotEmpty()) text else null)
    }
    
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ProjectPickerViewModelFactory(args.employeeId, args.initiallySelectedItem)
    }
    
    override fun refresh(force: Boolean) {
        super.refresh(force)
        // The force flag passes unchanged to the list view model after the base class has handled
        // it.
        listViewModel.refresh(force)
    }
    
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        listViewModel.mediatedItems.observe(viewLifecycleOwner) {
            onProjectListUpdated(it)
        }
        
        listViewModel.resultsLiveData.observe(viewLifecycleOwner) {
            onProjectListEvent(it)
        }
        
        listViewModel.selectedLiveData.observe(viewLifecycleOwner) {
            onSelectionEvent(it)
        }
        
        // Shown after the observers are registered, so the first list delivered replaces the
        // loading state.
        showCenteredLoadingIndicator()
    }
    
    /** Retrieves the empty config that is displayed when the list is empty. */
    override fun getBinding():EmptyStateConfig = EmptyStateConfig("You don't have any projects set up.", null, R.drawable.smiley_face_google)
    
    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout {
        return binding.refreshLayout
    }
    
    override fun getViewModel(): BaseViewModel = listViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createContentView(R.layout.project_fragment, inflater, container)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Typed to ProjectListAdapter for sticky headers, and set before any adapter is attached
        // by showProjects.
        binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<ProjectListAdapter>(requireContext())
        // The options load only on refresh (as in ProjectFragment); unforced, a list already
        // built on the graph's back stack entry is kept.
        refresh(false)
    }
}
