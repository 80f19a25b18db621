/*
 * Shows a searchable list of employees a goal can be shared with and lets the user toggle them.
 * Navigation args pick the mode: in modal mode the toolbar saves the selection through the view
 * model, and in read-only mode on an open goal it offers an edit button that opens this screen
 * again as a modal. The list is drawn from the view model's persons and shared ids, and it is
 * redrawn when personsLiveData emits or the search text changes. A summary update shows a message
 * and leaves the screen. When no goal exists yet, leaving trims unshared persons and posts them
 * back as share options.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail.v1

import activity.getMainActivity
import activity.resetToolbar
import activity.setNavigationCloseIcon
import app.ui.lists.EmployeeSelectAdapter
import accessibility.AnalyticsTracker
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboo.R
import app.ui.binding.ListWithSearchBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.Person
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.android.models.performance.goals.ShareGoalOptions
import app.common.ui.EmptyStateConfig
import app.util.observeSafely
import app.util.viewBinding
import app.goals.GoalEditViewModel
import app.goals.GoalEditViewModelFactory
import app.goals.ui.ShareGoalFragmentV1Args
import app.navigation.NavGraphDirections
import app.data.state.ApiResult

class ShareGoalFragmentV1 : BaseFragment() {
    private val binding by viewBinding { ListWithSearchBinding.bind(requireView()) }
    private val args by navArgs<ShareGoalFragmentV1Args>()
    /**
     * Set from args.isModal in onViewCreated; when true, the toolbar's primary action becomes
     * save.
     */
    private var isEditable = false
    /**
     * Set from args.canEdit. When false, the group view is hidden, rows get no click handler, and
     * the toolbar may offer edit instead.
     */
    private var canShare = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.list_with_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isEditable = args.isModal
        canShare = args.canEdit

        if (!canShare) {
            binding.group.visibility = View.GONE
        }

        setupToolbar()

        // Blank text reloads the shared persons and redraws the list. Any other text goes to the
        // view model's search, whose results arrive through personsLiveData.
        binding.searchHeader.onSearchTextChangedListener = { onSearchTextChanged(it) }
        binding.searchHeader.onCancelSearch = { onSearchCanceled() }

        refreshList()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // With no goal yet, unshared persons are removed and the remaining list is posted as a
        // successful shareOptionsResult, so any observer of that result receives the selection.
        if (!viewModel.hasGoal()) {
            viewModel.removeUnsharedPersons()
            viewModel.shareOptionsResult.value = ApiResult.success(
                ShareGoalOptions(viewModel.getPersons())
            )
        }
    }

    private fun setupToolbar() {
        getMainActivity()?.let { activity ->
            activity.setToolbarTitle(getString(R.string.share_with))

            // Modal mode gets a close icon and a save action. Otherwise only a read-only view of
            // an open goal gets the edit button, so a closed goal or an editable non-modal screen
            // gets no primary action here.
            if (isEditable) {
                activity.setNavigationCloseIcon(true)
                activity.resetToolbar()
                activity.setPrimaryActionListener { saveSharingChange() }
            } else if (!canShare && !args.isClosedGoal) {
                activity.toolbar?.setRightButtonIcon(R.drawable.edit)
                activity.toolbar?.setRightButtonIconSizeInDP(20, 20)
                activity.setPrimaryActionListener { openEditSharing() }
            }
        }
    }

    private fun saveSharingChange() {
        AnalyticsTracker.trackEvent("Goal Sharing Changed")
        viewModel.shareGoal()
    }

    private fun openEditSharing() {
        AnalyticsTracker.trackEvent("Edit Goal Sharing")
        // Reopens sharing as a modal with editing on, passing the current goal detail and employee
        // id and keeping the closed-goal flag.
        val action = NavGraphDirections.createGoalDetailModal(
            viewModel.getGoalDetail(),
            viewModel.getEmployeeId(),
            canEdit = true,
            isModal = true,
            isClosedGoal = args.isClosedGoal
        )

        findNavController().navigate(action)
    }

    private fun isEmptyResult(): Boolean {
        // Counts as empty only when the search box is blank and the persons list is non-null and
        // empty; a null list counts as not empty.
        return binding.searchHeader.text.isBlank() && viewModel.getPersons()?.isEmpty() == true
    }

    /**
     * Null or empty emissions hide the content; otherwise a new adapter is built with the current
     * shared ids.
     */
    private val onPersonsLoaded = Observer<List<Person>> {
        if (!it.isNullOrEmpty()) {
            showEmployees(it, viewModel.getSharedWithEmployeeIds())
            showContent()
        } else {
            hideContent()
        }
    }

    private fun onSearchTextChanged(text: String) {
        if (text.isBlank()) {
            viewModel.loadSharedPersons()
            refreshList()
        } else {
            viewModel.search(text)
        }
    }

    private fun onSearchCanceled() {
        viewModel.loadSharedPersons()
        refreshList()
    }

    private fun showEmployees(people: List<Person>?, sharedIds: List<Int>) {
        EmployeeSelectAdapter(
            people,
            sharedIds,
            canShare
        ).apply {
            // Without share rights the rows get no click handler, so the list stays read-only.
            if (canShare) {
                onEmployeeClick = { onEmployeeToggled(this@apply, it) }
            }
            binding.recyclerView.adapter = this
        }
    }

    private fun onEmployeeToggled(adapter: EmployeeSelectAdapter, employeeId: Int) {
        // Acts as a toggle: an id already shared is removed and any other id is added. The adapter
        // then receives the fresh id list and redraws every row.
        if (viewModel.getSharedWithEmployeeIds().contains(employeeId)) {
            viewModel.removeSharedEmployee(employeeId)
        } else {
            viewModel.addSharedEmployee(employeeId)
        }
        adapter.setSelectedEmployeeIds(viewModel.getSharedWithEmployeeIds())
        adapter.notifyDataSetChanged()
    }

    private val onSummaryUpdated = Observer<GoalSummaryInfoResponseBody> {
        val message = getString(R.string.shared_goal_with)
        showMessage(message)

        // Pops two back stack entries, leaving both this screen and the entry beneath it.
        findNavController().popBackStack()
        findNavController().popBackStack()
    }

    private fun refreshList() {
        if (isEmptyResult()) {
            hideContent()
        } else {
            showEmployees(viewModel.getPersons(), viewModel.getSharedWithEmployeeIds())
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Persons are observed on the view lifecycle, while the update observer is tied to the
        // fragment itself.
        viewModel.personsLiveData.observeSafely(viewLifecycleOwner, onPersonsLoaded)
        viewModel.updateLiveData.observeSafely(this, onSummaryUpdated)
    }

    override fun getBinding(): EmptyStateConfig {
        // Chooses the empty-state text and icon from isEmptyResult at the moment the base class
        // asks for them.
        return if (isEmptyResult()) {
            EmptyStateConfig(getString(R.string.shared_no_results), null, R.drawable.case_empty_state_icon)
        } else {
            EmptyStateConfig(getString(R.string.shared_no_employees), null, R.drawable.ic_male_board_white)
        }
    }

    override fun getContentContainer(): ViewGroup = binding.container

    override fun getBaseViewModel(): BaseViewModel = viewModel

    // Scoped to this fragment when a goal is passed in, otherwise taken from the edit-goal back stack entry
    private val viewModel: GoalEditViewModel
        get() {
            val goalDetailInfo = args.goalDetailInfo
            if (goalDetailInfo != null) {
                val factory = GoalEditViewModelFactory(args.employeeId, goalDetailInfo)
                // ViewModelProvider returns the instance already stored for this fragment, so
                // repeated getter calls share one view model and the factory is used only on first
                // creation.
                return ViewModelProvider(this, factory)[GoalEditViewModel::class.java]
            }

            // getBackStackEntry throws IllegalArgumentException when addUpdateGoalFragment is not
            // on the back stack.
            val savedStateHandle = findNavController().getBackStackEntry(R.id.addUpdateGoalFragment)
            // Changes made here land in the view model owned by that entry, so the add/update goal
            // screen sees the same persons and selection.
            return ViewModelProvider(savedStateHandle)[GoalEditViewModel::class.java]
        }
}
