/*
 * Shows the timesheets awaiting approval for one group and date, and lets the user open an
 * employee's timesheet or approve the whole list at once. Navigation arguments feed the group id
 * and date into a fragment-scoped TimesheetApprovalViewModel. refresh asks that view model to
 * load, and three observers react to its list, approval-result and refresh streams. Tapping
 * approve submits the loaded list. A successful result, or a save result from the activity-scoped
 * TimeTrackingViewModel, shows the completion screen. An error code either navigates to a
 * clocked-in resolution screen or shows a notice.
 */
package com.syrero.bamboo.features.timeTracking.inboxTimesheetApprovals

import activity.title2
import com.syrero.bamboodata.baseClasses.showError
import accessibility.AnalyticsTracker
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import extensions.showCompletionForResId
import app.currency.Refreshable
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource
import app.data.state.Resource2
import app.navigation.NavDirections
import app.timesheets.InboxTimesheetApprovalFragmentArgs as TimesheetApprovalFragmentArgs
import app.timesheets.TimesheetApprovalViewModel
import app.timesheets.TimesheetApprovalViewModelFactory
import app.timesheets.TimesheetDetailAdapter
import app.util.setEnabledAnimated
import app.util.viewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboo.R
import app.ui.binding.InboxTimesheetApprovalFragmentBinding
import com.syrero.bamboo.features.timeTracking.timesheet.TimesheetFragment
import com.syrero.bamboo.features.timeTracking.timesheet.TimesheetFragmentV1
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import com.syrero.bamboodata.sharedFunctionality.NoticeFragment
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import deeplink.viewmodel.DeepLinkViewModel
import timetracking.clock.TimeTrackingViewModel

class InboxTimesheetApprovalFragment : ModalFragment(), Refreshable {
    private val viewModel by activityViewModels<DeepLinkViewModel>()
    private val args by navArgs<TimesheetApprovalFragmentArgs>()
    private val binding by viewBinding { InboxTimesheetApprovalFragmentBinding.bind(requireView()) }
    /**
     * Looked up from the activity's ViewModel store on each access, so it is shared with other
     * screens of the same activity; only its save-result stream is used here.
     */
    private val activityViewModel: TimeTrackingViewModel
        get() = ViewModelProvider(requireActivity()).get(TimeTrackingViewModel::class.java)

    /**
     * Drives the swipe-refresh spinner from the load state. On SUCCESS with non-null data, the
     * list is stored in the view model, subscribed to, and shown through a newly built adapter
     * that replaces any previous one; a SUCCESS with null data only stops the spinner.
     */
    private val timesheetsObserver = Observer { res: Resource2<List<TimesheetDetail>>? ->
        when (res?.status) {
            LoadState.SUCCESS -> {
                binding.swipeRefresh.isRefreshing = false
                res?.data?.let { timesheets ->
                    timesheetViewModel.setTimesheets(timesheets)
                    timesheetViewModel.subscribeToTimesheets(timesheets)
                    binding.recyclerView.adapter =
                        TimesheetDetailAdapter(requireContext(), timesheets) { detail ->
                            onTimesheetClicked(detail)
                        }
                }
            }
            LoadState.ERROR -> {
                binding.swipeRefresh.isRefreshing = false
                showError(getText(R.string.error_something_went_wrong))
            }
            LoadState.LOADING -> {
                binding.swipeRefresh.isRefreshing = true
            }
            else -> Unit
        }
    }

    /**
     * Reloads with force=true only when getContentIfNotHandled returns a result whose status is
     * SUCCESS; a null result or any other status is ignored.
     */
    private val refreshObserver = Observer { event: ConsumableEvent<String>? ->
        val result = event?.getContentIfNotHandled()
        if (result?.status == LoadState.SUCCESS) {
            refresh(true)
        }
    }

    private val approvalObserver = Observer { event: ConsumableEvent<TimeSheetEmployeeInfoWrapper>? ->
        val result = event?.getContentIfNotHandled()
        if (result != null) {
            when (result.status) {
                LoadState.SUCCESS -> {
                    // SUCCESS leaves the approve button disabled, since the completion screen
                    // follows.
                    binding.header.progressBar.isVisible = false
                    showApprovalDialog()
                }
                LoadState.ERROR -> {
                    binding.header.progressBar.isVisible = false
                    // handleApprovalError may navigate away and return early, but the controls
                    // below are re-enabled in every case, including the approve button disabled by
                    // onApproveClicked.
                    handleApprovalError(result)
                    binding.header.root.setEnabledAnimated(true)
                    binding.approveButtonLayout.setEnabledAnimated(true)
                }
                LoadState.LOADING -> {
                    binding.header.progressBar.isVisible = true
                }
            }
        } else if (event?.peekContent()?.status == LoadState.LOADING) {
            // Reached when getContentIfNotHandled returned null: a LOADING status seen through
            // peekContent still shows the progress bar, while SUCCESS and ERROR are not acted on
            // here.
            binding.header.progressBar.isVisible = true
        }
    }


    /**
     * Uses the activity-scoped DeepLinkViewModel and this fragment's NavController; called both
     * after a successful approval and when the activity reports a save result.
     */
    private fun showApprovalDialog() {
        showCompletionForResId(
            R.string.timesheet_approval_confirm_complete,
            viewModel,
            findNavController()
        )
    }

    /**
     * The label follows the loaded flag, which handleApprovalError sets to false first and back to
     * true only for StaleData. A stale-data notice therefore shows ok_exclamation, and every other
     * error notice shows the platform's OK.
     */
    private fun showNotice(title: String, message: String) {
        val buttonText =
            if (timesheetViewModel.isLoaded()) R.string.ok_exclamation else android.R.string.ok
        NoticeFragment.show(childFragmentManager, title, message, getString(buttonText))
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        timesheetViewModel.timesheetLiveData.observe(viewLifecycleOwner, timesheetsObserver)
        timesheetViewModel.timesheetInfo.observe(viewLifecycleOwner, approvalObserver)
        timesheetViewModel.eventLiveData.observe(viewLifecycleOwner, refreshObserver)
        // Bound to the view lifecycle like the observers above; only a non-null result of
        // consume() opens the completion screen.
        activityViewModel.getSaveResult().observe(viewLifecycleOwner) { event ->
            event.consume()?.let { showApprovalDialog() }
        }
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.swipeRefresh

    override fun initViewModel() {
        super.initViewModel()
        // refresh reads the group id back from the view model, so it must be set before any load
        // can start.
        timesheetViewModel.setGroupId(args.groupId)
        timesheetViewModel.setApprovalDate(args.approvalDate)
    }

    override fun getViewModel(): BaseViewModel = timesheetViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(R.layout.inbox_timesheet_approval_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActivityTitle()

        binding.errorText.setTextColor(CompanyController.companyColor)
        // The empty-state text shows the approval date held by the view model rather than a fixed
        // string.
        binding.emptyText.text = timesheetViewModel.getApprovalDate()

        binding.approveButtonLayout.setOnClickListener { onApproveClicked(it) }

        // The first load is not forced; later swipes and approval refresh events pass true.
        refresh(false)
    }

    override fun refresh(force: Boolean) {
        // The base refresh always gets false. The force flag only reaches loadTimesheets, and no
        // load starts while the group id is null.
        super.refresh(false)
        timesheetViewModel.getGroupId()?.also { timesheetViewModel.loadTimesheets(force, it) }
    }

    /**
     * The no-argument refresh is always forced.
     */
    override fun refresh() = refresh(true)

    private fun onTimesheetClicked(detail: TimesheetDetail) {
        // A timesheet without an employee id is neither tracked nor opened.
        val id = detail.employeeId?.toInt() ?: return
        val params = AnalyticsTracker.isMeParams(id.toString()).apply { put("where", "inbox") }
        AnalyticsTracker.trackScreen("screen_Timesheet", params)
        // The toggle chooses the destination and its argument builder. Both receive the same
        // employee id, first name, timesheet id and cameFromInbox flag.
        if (FeatureToggle.TimeTrackingMDS.isEnabled()) {
            findNavController().navigate(
                R.id.action_timesheetApiApprovalFragment_to_timesheetApiFragment,
                TimesheetFragment.newArguments(
                    id.toString(),
                    detail.employeeFirstName,
                    detail.id,
                    cameFromInbox = true
                )
            )
        } else {
            findNavController().navigate(
                R.id.action_timesheetApprovalFragment_to_timesheetFragment,
                TimesheetFragmentV1.createArguments(
                    id.toString(),
                    detail.employeeFirstName,
                    detail.id,
                    cameFromInbox = true
                )
            )
        }
    }


    private fun onApproveClicked(view: View) {
        timesheetViewModel.getTimesheets()?.let {
            // Nothing happens until a list has been loaded. The button is disabled before
            // submitting so it cannot be pressed again mid-request, and only an ERROR result
            // re-enables it.
            binding.approveButtonLayout.setEnabledAnimated(false)
            timesheetViewModel.submitTimesheets(it)
            AnalyticsTracker.trackEvent(
                "Timesheet Approval",
                mapOf("where" to "inbox")
            )
        }
    }

    private val timesheetViewModel: TimesheetApprovalViewModel
        get() {
            // A factory is built on every access, but ViewModelProvider returns the instance
            // already stored for this fragment. The factory and the current employee id therefore
            // only matter on first creation.
            val factory = TimesheetApprovalViewModelFactory(EmployeeStore.getCurrentEmployeeId())
            return ViewModelProvider(this, factory).get(TimesheetApprovalViewModel::class.java)
        }

    private fun setActivityTitle() {
        getMainActivity()?.title2 = getString(R.string.time_tracking_approvals)
    }

    private fun handleApprovalError(event: Resource<TimeSheetEmployeeInfoWrapper>) {
        timesheetViewModel.setLoaded(false)

        var title = getString(R.string.timesheet_approval_error)
        var message = ""

        val timesheets = timesheetViewModel.getTimesheets()
        // Compares (size ?: 0) with 1 to pick plural wording: a null list gives 0 and false, and
        // three timesheets give true.
        val multip = timesheets?.size ?: 0 > 1

        when (event.code) {
            TimesheetApprovalErrorCodes.ClockedIn.ordinal -> {
                val data = event.data

                // A ClockedIn error with null data skips the branches below and ends in a notice
                // with the default title and an empty message.
                if (data != null) {
                    // Branches on how many clocked-in employees the error response lists.
                    when (data.items?.size) {
                        0 -> {
                            message = getString(
                                if (multip)
                                    R.string.clocked_in_multiple
                                else
                                    R.string.one_clocked_in
                            )
                        }

                        // With exactly one employee, an approval body is built from the approved
                        // timesheets and passed, with that employee's info, to the approval
                        // action. If either value is null, control falls through to the notice
                        // with an empty message.
                        1 -> {
                            val timeSheetEmployeeInfo = data.items?.firstOrNull()
                            val timesheets = timesheetViewModel.getApprovedTimesheets()
                            val timeSheetApprovalBody = TimesheetsApprovalBody.fromTimesheets(timesheets)

                            if (timeSheetEmployeeInfo != null && timeSheetApprovalBody != null) {
                                val action = NavDirections.timesheetApprovalAction(
                                    timeSheetEmployeeInfo,
                                    timeSheetApprovalBody
                                )
                                findNavController().navigate(action)
                                return
                            }
                        }

                        else -> {
                            // Several (or an unknown number of) employees are still clocked in
                            val action = InboxTimesheetApprovalFragmentDirections.actionToMultiEmployeeApproval(data)
                            findNavController().navigate(action)
                            return
                        }
                    }
                }
            }

            TimesheetApprovalErrorCodes.StaleData.ordinal -> {
                title = getString(R.string.approve_all_first_linebreak)
                message = getString(
                    if (multip)
                        R.string.updates_no_force_linebreak
                    else
                        R.string.updates_no_force
                )
                // Marking the view model loaded here is what gives the stale-data notice its
                // ok_exclamation button.
                timesheetViewModel.setLoaded(true)

            }

            else -> message = event.message ?: getString(R.string.timesheet_approval_error)

        }

        // Reached by every branch that does not navigate away. The fallback branch uses the
        // response message, or the generic error text when that is null.
        showNotice(title, message)
    }
}
