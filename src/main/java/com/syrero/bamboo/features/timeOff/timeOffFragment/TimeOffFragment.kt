/*
 * Shows one employee's time-off summary as a stack of sections (categories, upcoming, history)
 * with a request/record action button and a calculate button, and can also show a flat request
 * list. restoreState sets employeeId and hands it to the view model, onViewCreated starts the
 * load, and attachLifecycle subscribes to the summary, item, permission and deep-link refresh
 * streams. A successful summary rebuilds the sections, items fill the list adapter, and both
 * summary and permissions drive the action button label. Each click handler navigates with the
 * same employeeId, and the scroll offset is kept in the view model between views.
 */
package com.syrero.bamboo.features.timeOff.timeOffFragment

import com.syrero.android.models.timeOff.TimeOffRequest
import app.timeoff.adapters.TimeOffAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.features.timeOff.timeOffFragment.views.TimeOffSectionView
import com.syrero.bamboodata.baseClasses.AnalyticsBase
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.timeOff.TimeOffRequestPermissions
import com.syrero.android.models.timeOff.TimeOffRequestPermissions.RECORD
import com.syrero.android.models.timeOff.TimeOffRequestPermissions.REQUEST
import com.syrero.android.models.timeOff.TimeOffSummary
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.android.stores.EmployeeStore
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import accessibility.AnalyticsTracker
import accessibility.Event
import app.ui.binding.TimeoffFragmentBinding
import deeplink.viewmodel.DeepLinkViewModel
import app.util.viewBinding
import app.timeoff.TimeOffClickListener
import app.navigation.NavDirections
import app.navigation.NavGraphDirections
import app.timeoff.sections.TimeOffSectionConfig
import app.data.state.LoadState.ERROR
import app.data.state.LoadState.LOADING
import app.data.state.LoadState.SUCCESS
import app.data.state.Resource2
import widgets.DividerViews
import widgets.HeaderViewConfig
import app.timeoff.overview.TimeOffRequestsViewModel as OtherEmployeeTimeOffViewModel
import app.timeoff.overview.TimeOffRequestsViewModelBase as TimeOffViewModel

class TimeOffFragment : BaseFragment(), TimeOffClickListener {

    /**
     * Bound from requireView(), so it can only be used while the fragment has a view; that is why
     * onSaveInstanceState checks view before reading the scroll offset.
     */
    private val binding by viewBinding { TimeoffFragmentBinding.bind(requireView()) }

    // Viewing another employee's time off uses a separate view model.
    private val viewModel: TimeOffViewModel
        get() = ViewModelProvider(this).get(
            if (isNotCurrentEmployee) OtherEmployeeTimeOffViewModel::class.java
            else TimeOffViewModel::class.java,
        )

    /**
     * Scoped to the activity, so refresh requests posted elsewhere in the activity reach this
     * fragment through getRefreshRequestEvent.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels()

    /**
     * Reads the lateinit employeeId, so the viewModel getter must not run before restoreState
     * assigns it, or it throws UninitializedPropertyAccessException. Being lazy, the first result
     * fixes which view-model class every later getter call asks ViewModelProvider for.
     */
    private val isNotCurrentEmployee by lazy {
        employeeId != EmployeeStore.currentEmployeeId
    }

    /**
     * Created once per fragment instance, started in onAttach and stopped in the requests
     * observer's SUCCESS branch.
     */
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_time_off_tab_load")
    /**
     * Resolved in restoreState from saved state first, then fragment arguments, falling back to an
     * empty string.
     */
    private lateinit var employeeId: String

    /**
     * Cached when the history section is built so the history "see all" handler can pass it on;
     * stays null until a summary has loaded.
     */
    private var totalHistoryRequestsCount: Int? = null

    /**
     * Analytics for this screen go through the same view model that holds its data.
     */
    override val analyticsBase: AnalyticsBase
        get() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createContentView(R.layout.timeoff_fragment, inflater, container)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view != null) {
            // Stored in the view model rather than the Bundle, so it outlives the view and
            // onViewCreated can scroll back to it.
            viewModel.selectedPosition = binding.scrollView.scrollY
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading as soon as the view exists; results arrive through the observers
        // registered in attachLifecycle.
        viewModel.onRefresh()

        binding.actionButtonCalculate.setOnClickListener(::onCalculateButtonClick)
        // A saved offset of 0 is left alone, since a fresh ScrollView already starts at the top.
        if (viewModel.selectedPosition != 0) {
            binding.scrollView.scrollY = viewModel.selectedPosition
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // For example, after newInstance("42") and no saved state, the arguments yield "42"; a
        // saved "employeeId" would take precedence over it.
        employeeId = savedInstanceState?.getString("employeeId")
            ?: arguments?.getString("employeeId")
            ?: ""
        viewModel.employeeId = employeeId
    }

    override fun refreshSwipeLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observers are bound to the view lifecycle, so they stop delivering when the view is
        // destroyed and are registered again with the next view.
        viewModel.getSummaryResult().observe(viewLifecycleOwner, summaryObserver)
        viewModel.getItemsLiveData().observe(viewLifecycleOwner, requestsObserver)
        viewModel.getPermissionsLiveData().observe(viewLifecycleOwner, permissionsObserver)
        // Deep-link refresh events are filtered through refreshOnResult before triggering a forced
        // refresh.
        deepLinkViewModel.getRefreshRequestEvent().observe(viewLifecycleOwner, ::refreshOnResult)
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        viewModel.refresh()
    }

    private fun onCategoryItemClick(timeOffCategoryId: String, name: String) {
        val action = NavDirections.categoryAction(employeeId, timeOffCategoryId, name)
        findNavController().navigate(action)
    }

    private fun onCategoryItemHeaderClick() {
        val action = NavDirections.categoryListAction(employeeId)
        findNavController().navigate(action)
    }

    private fun onHistoryItemClick(id: String) {
        val action = NavDirections.timeOffRequestAction(employeeId, id, false)
        findNavController().navigate(action)
    }

    private fun onHistoryItemHeaderClick() {
        // A null count, meaning no summary has loaded yet, is sent as 0, together with an empty
        // string in the second argument.
        val count = totalHistoryRequestsCount ?: 0
        val action = NavGraphDirections.createCategoryHistory(employeeId, "", count)
        findNavController().navigate(action)
    }

    override fun onRequestItemClick(request: TimeOffRequest) {
        val action = NavDirections.timeOffRequestAction(employeeId, request.id, false)
        findNavController().navigate(action)
    }

    override fun onTimeOffCategoryTitleClick(timeOffType: TimeOffType) {
        // calculable is a nullable Boolean, so both null and false leave the click with no effect.
        if (timeOffType.calculable == true) {
            navigateToCalculate(timeOffType)
        }
    }

    private fun onUpcomingItemClicked(id: String) {
        val action = NavDirections.timeOffRequestAction(employeeId, id, false)
        findNavController().navigate(action)
    }

    private fun onUpcomingItemHeaderClick() {
        val action = NavGraphDirections.createHolidays(employeeId)
        findNavController().navigate(action)
    }

    private fun onActionButtonClick(v: View) {
        val action = NavGraphDirections.createTimeOffRequest(employeeId, true, null, null, null)
        findNavController().navigate(action)
    }

    private fun onCalculateButtonClick(v: View) {
        navigateToCalculate(null)
    }

    private fun navigateToCalculate(timeOffType: TimeOffType?) {
        // The analytics event is sent before navigating, for both the calculate button and
        // category title clicks.
        AnalyticsTracker.trackEvent(
            "Time Off Calculate",
            mapOf("where" to "time off"),
        )
        // From the calculate button timeOffType is null, so a null id is passed; from a category
        // title the type's id is passed.
        val action = NavGraphDirections.createTimeOffRecord(
            employeeId,
            true,
            timeOffType?.id,
        )
        findNavController().navigate(action)
    }

    private fun refreshOnResult(event: Event<Unit>) {
        // A refresh is forced only when consume() returns a non-null value.
        val consumed = event.consume()
        val shouldRefresh = consumed != null
        if (shouldRefresh) refresh(true)
    }

    private val requestsObserver =
        Observer<Resource2<List<Any>>?> { result ->
            when (result?.status) {
                SUCCESS -> {
                    result?.data?.let {
                        showRequests(it)
                    }
                    binding.swipeRefreshLayout.isRefreshing = false
                    // The load trace ends on the request list's success.
                    loadTrace.stop()
                }

                ERROR -> {
                    showSnackbarMessage(getString(R.string.error))
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                LOADING -> binding.swipeRefreshLayout.isRefreshing = true

                null -> {}
            }
        }

    private val summaryObserver =
        Observer<Resource2<TimeOffSummary>> { summary ->
            binding.sectionsContainer.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE

            // On SUCCESS the spinner is cleared by addSections; if the data is null nothing is
            // rebuilt and the spinner stays as it was.
            when (summary.status) {
                LOADING -> binding.swipeRefreshLayout.isRefreshing = true
                SUCCESS -> {
                    summary.data?.let {
                        updateSummaryActions(it)
                        addSections(it)
                    }
                }
                ERROR -> {
                    showSnackbarMessage(getString(R.string.error))
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }

    private val permissionsObserver =
        Observer<TimeOffRequestPermissions> { permissions ->
            updatePermissionsButton(permissions)
        }

    // Container inflating stuff

    private fun updateSummaryActions(summary: TimeOffSummary) {
        // Only an explicit true shows the calculate button; null hides it.
        if (summary.calculable == true) {
            binding.actionButtonCalculate.isVisible = true
        } else {
            binding.actionButtonCalculate.isVisible = false
        }

        // Request takes priority over record: with canRequest and canRecord both true, the button
        // reads "request time off".
        if (summary.canRequest == true) {
            showActionButton(getString(R.string.request_time_off))
        } else if (summary.canRecord == true) {
            showActionButton(getString(R.string.record_time_off))
        } else {
            // Both hiding the container and clearing the listener are needed so a hidden button
            // cannot still navigate.
            binding.actionButtonContainer.isVisible = false
            binding.actionButton.setOnClickListener(null)
        }
    }

    /**
     * Shared by the summary and permission observers, so whichever of them delivers last decides
     * the label.
     */
    private fun showActionButton(buttonTitle: String) {
        binding.actionButtonContainer.isVisible = true
        binding.actionButton.setButtonTitle(buttonTitle)
        binding.actionButton.setOnClickListener(::onActionButtonClick)
    }

    private fun addSections(summary: TimeOffSummary) {
        // Clearing first keeps repeated summary successes from stacking duplicate sections.
        binding.sectionsContainer.removeAllViews()
        // category list
        binding.sectionsContainer.addView(createDivider())
        binding.sectionsContainer.addView(createCategorySection(summary))
        // upcoming
        binding.sectionsContainer.addView(createDivider())
        binding.sectionsContainer.addView(createUpcomingSection(summary))
        // history
        binding.sectionsContainer.addView(createDivider())
        binding.sectionsContainer.addView(createHistorySection(summary))
        // closing divider
        binding.sectionsContainer.addView(createDivider())
        // Ends the refresh spinner once all three sections and four dividers are in place.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun createDivider(): View {
        // The divider colour is resolved from resources for each divider.
        val greyColor = requireContext().getColor(R.color.templateGrey)
        return DividerViews.createView(
            requireContext(),
            greyColor,
            0,
            12,
        )
    }

    private fun createCategorySection(summary: TimeOffSummary): View {
        return TimeOffSectionView(requireContext()).apply {
            val title = getString(R.string.categories)
            bindConfig(
                TimeOffSectionConfig(
                    headerViewConfig = HeaderViewConfig(title, R.drawable.ic_person),
                    summarySectionType = "Category",
                    summary = summary,
                    categoryListener = ::onCategoryItemClick,
                    seeAllListener = ::onCategoryItemHeaderClick,
                ),
            )
        }
    }

    private fun createHistorySection(summary: TimeOffSummary): View {
        // Side effect: remembers the total for onHistoryItemHeaderClick before the section is
        // built.
        totalHistoryRequestsCount = summary.totalHistoryRequestsCount
        return TimeOffSectionView(requireContext()).apply {
            val title = getString(R.string.history)
            bindConfig(
                TimeOffSectionConfig(
                    headerViewConfig = HeaderViewConfig(
                        title = title,
                        iconResId = R.drawable.ic_cal,
                    ),
                    summarySectionType = "History",
                    summary = summary,
                    listItems = summary.historyRequests.orEmpty(),
                    itemListener = ::onHistoryItemClick,
                    seeAllListener = ::onHistoryItemHeaderClick,
                ),
            )
        }
    }

    private fun createUpcomingSection(summary: TimeOffSummary): View {
        // Upcoming items come from the view model's getRequestSummaries rather than straight from
        // the summary passed in.
        return TimeOffSectionView(requireContext()).apply {
            bindConfig(
                TimeOffSectionConfig(
                    headerViewConfig = HeaderViewConfig(getString(R.string.upcoming_absences), R.drawable.ic_person),
                    summarySectionType = "Upcoming",
                    summary = summary,
                    listItems = viewModel.getRequestSummaries(),
                    itemListener = ::onUpcomingItemClicked,
                    seeAllListener = ::onUpcomingItemHeaderClick,
                ),
            )
        }
    }

    // List inflating stuff

    private fun showRequests(requests: List<Any>) {
        (binding.listView.adapter as? TimeOffAdapter)?.let {
            // An existing adapter is reused, and notifyDataSetChanged redraws every row with the
            // new items.
            it.items = requests
            it.notifyDataSetChanged()
        } ?: run { binding.listView.adapter = TimeOffAdapter(requests, this) }
    }

    private fun updatePermissionsButton(result: TimeOffRequestPermissions) {
        // RECORD and REQUEST show the button with the matching label; any other value hides it and
        // removes its listener.
        when (result) {
            RECORD -> showActionButton(getString(R.string.record_time_off))
            REQUEST -> showActionButton(getString(R.string.request_time_off))
            else -> {
                binding.actionButtonContainer.isVisible = false
                binding.actionButton.setOnClickListener(null)
            }
        }
    }

    companion object Factory {
        /**
         * Stores the id under the same "employeeId" key that restoreState reads from the
         * arguments.
         */
        fun newInstance(employeeId: String) = TimeOffFragment().apply {
            val bundle = Bundle()
            bundle.putString(
                "employeeId",
                employeeId,
            )
            arguments = bundle
        }
    }
}
