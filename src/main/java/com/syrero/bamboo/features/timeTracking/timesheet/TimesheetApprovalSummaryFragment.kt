/*
 * Shows the total hours, the approval status and an "approve" row for the timesheet held by the
 * parent fragment, and submits that timesheet for approval. The timesheet is read through the
 * parent `TimesheetDetailView` each time it is needed, while the employee id and first name come
 * from the arguments read in `restoreState`. Tapping the row disables it and calls
 * `submitTimesheets`; the results come back as one-time events through `employeeInfoObserver` into
 * `handleInfoResult`. That method shows or hides the progress bar, re-enables the row, asks the
 * parent to reload on success, and on error either navigates or shows a notice.
 * `refreshAfterError` survives instance-state saves and decides whether the notice button reads
 * "refresh" and whether `refresh()` reloads the parent.
 */
package com.syrero.bamboo.features.timeTracking.timesheet

import activity.setTitle2
import activity.getMainActivity
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.timesheets.TimesheetApprovalViewModel
import app.timesheets.TimesheetApprovalViewModelFactory
import timetracking.clock.TimeTrackingViewModel
import timetracking.clock.getTotalDisplayHours
import timetracking.clock.isCurrentTimesheet
import com.syrero.bamboo.R
import app.ui.binding.TimesheetSummaryBinding as TimesheetApprovalSummaryBinding
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import com.syrero.bamboodata.sharedFunctionality.NoticeFragment
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent as OneTimeEvent
import app.util.DateUtils
import app.util.formatHoursAndMinutes
import app.util.getResourceValue
import app.util.observeSafely
import app.util.setEnabledAnimated
import app.util.viewBinding
import app.navigation.NavDirections
import app.currency.Refreshable
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource
import timesheet2.TimesheetDetailView

class TimesheetApprovalSummaryFragment
    : BaseFragment()
    , Refreshable
{
    // Assigned in restoreState; because it is lateinit, any earlier read, including one through
    // employeeViewModel, throws.
    private lateinit var employeeId: String
    private lateinit var employeeFirstName: String
    // Set to true only by the stale-data error branch; it switches the notice button text and lets
    // refresh() reload the parent.
    private var refreshAfterError = false

    // The binding is made against requireView(), so it can only be used while the fragment's view
    // exists.
    private val bindingDelegate = viewBinding { TimesheetApprovalSummaryBinding.bind(requireView()) }
    private val binding by bindingDelegate

    // A getter, so each access asks ViewModelProvider again; the provider hands back the
    // fragment-scoped instance, built by the factory from employeeId.
    private val employeeViewModel get() = ViewModelProvider(this, TimesheetApprovalViewModelFactory(employeeId))[TimesheetApprovalViewModel::class.java]
    // Scoped to the activity, so this instance is shared with other fragments of the same
    // activity.
    private val approvalViewModel get() = ViewModelProvider(requireActivity())[TimeTrackingViewModel::class.java]

    // Null when the parent is not a TimesheetDetailView; the update methods then fall back to
    // default text or hide parts.
    private val timesheetDetail get() = (parentFragment as? TimesheetDetailView)?.timesheetDetail

    private val employeeInfoObserver = Observer<ConsumableEvent<TimeSheetEmployeeInfoWrapper>> { handleInfoResult(it) }

    companion object Factory {
        /**
         * The keys written here must match those read in restoreState; note that the first name is
         * stored under "employeeName".
         */
        fun newInstance(employeeId: String, employeeFirstName: String, cameFromInbox: Boolean): TimesheetApprovalSummaryFragment {
            return TimesheetApprovalSummaryFragment().apply {
                arguments = Bundle().apply {
                    putString("employeeId", employeeId)
                    putString("employeeName", employeeFirstName)
                    putBoolean("cameFromInbox", cameFromInbox)
                }
            }
        }
    }

    private fun showNotice(title: String, message: String) {
        // For example, after a stale-data error the button reads timesheet_button_refresh;
        // otherwise it shows the platform's OK text.
        val buttonText = getString(if (refreshAfterError) R.string.timesheet_button_refresh else android.R.string.ok)
        NoticeFragment.show(childFragmentManager, title, message, buttonText)
    }

    private fun handleApprovalError(eventData: Resource<TimeSheetEmployeeInfoWrapper>) {
        var message: String
        var title: String = getString(R.string.your_timesheet_could_not_be_approved_title)
        // Cleared before the code is matched, so a flag left from an earlier stale-data error does
        // not carry into a different error.
        refreshAfterError = false

        when (eventData.code) {
            // The error code is compared with enum ordinals, so reordering
            // TimesheetApprovalErrorCodes changes which branch runs.
            TimesheetApprovalErrorCodes.StaleData.ordinal -> {
                title = getString(R.string.inbox_update)
                message = getString(R.string.inbox_update_state_body)

                // Stale data: the parent reloads the timesheet on the next refresh
                refreshAfterError = true
            }
            TimesheetApprovalErrorCodes.ClockedIn.ordinal -> {
                message = getString(R.string.error_timsheet_already_clocked_in)

                // Navigate to the approval screen when the employee info comes with the error,
                // otherwise fall back to a notice
                val data = eventData.data
                val detail = timesheetDetail
                if (data != null && detail != null) {
                    val user = data.items?.firstOrNull()
                    // Rebuilds the approval body from the single current timesheet; if this yields
                    // null, the notice is shown instead.
                    val submission = TimesheetsApprovalBody.fromTimesheets(listOf(detail))

                    if (timesheetDetail?.canEdit == true && user != null && submission != null) {
                        // Opens approval with the first employee entry; the early return below
                        // means no notice is shown on this path.
                        val action = NavDirections.timesheetApprovalAction(user, submission)
                        findNavController().navigate(action)
                        return
                    }
                }
            }
            else -> {
                // A message from the server is preferred; without one, the title string is reused
                // as the body.
                message = eventData.message ?: getString(R.string.your_timesheet_could_not_be_approved_title)
            }
        }

        showNotice(title, message)
    }

    private fun onApprovalResult(result: OneTimeEvent<Unit>) {
        // Acts only when consume() yields content; the parent is reloaded only if it is a
        // TimesheetFragmentV1.
        if (result.consume() != null) {
            (parentFragment as? TimesheetFragmentV1)?.refresh()
            showApprovedSnackbar()
        }
    }

    /** Updates the main activity when the summary is opened from the approvals inbox.
     */
    private fun showInboxBanner() {
        // Missing arguments or a missing flag both count as false, so the title is left alone.
        if (arguments?.getBoolean("cameFromInbox") == true) {
            getMainActivity()?.setTitle2(getString(R.string.approvals_title))
        }
    }

    private fun handleInfoResult(event: ConsumableEvent<TimeSheetEmployeeInfoWrapper>?) {
        // Each result is handled once; an error carries the employee info along
        val eventData = event?.getContentIfNotHandled()

        if (eventData != null) {
            when (eventData.status) {
                LoadState.SUCCESS -> {
                    binding.summaryRow.progressBar.visibility = View.GONE
                    showApprovedSnackbar()

                    // Let the parent reload the timesheet
                    (parentFragment as? TimesheetDetailView)?.refresh()

                    // Re-enables the row that the click handler in onViewCreated disabled before
                    // submitting.
                    binding.summaryRow.root.setEnabledAnimated(true)
                }
                LoadState.ERROR -> {
                    binding.summaryRow.progressBar.visibility = View.GONE
                    // The progress bar is hidden before error handling, which may leave this
                    // screen by navigating.
                    handleApprovalError(eventData)
                    binding.summaryRow.root.setEnabledAnimated(true)
                }
                LoadState.LOADING -> binding.summaryRow.progressBar.visibility = View.VISIBLE
            }
            return
        }

        // An already handled event still keeps the progress visible while loading
        if (event?.peekContent()?.status == LoadState.LOADING) {
            binding.summaryRow.progressBar.visibility = View.VISIBLE
        }
    }

    private fun updateHoursColor() {
        val timesheet = timesheetDetail
        // With no timesheet, the label text is set to null, which clears it.
        binding.amount.text = timesheet?.let {
            it.getTotalDisplayHours().formatHoursAndMinutes()
        }

        // If the above value has overtime and is not approved
        // then we lighten the color
        val shouldLightenColor = timesheetDetail?.hasOvertime == true && timesheetDetail?.approval?.isApproved != true
        // For example, overtime with an approval that is unapproved or absent gives
        // amount_color_pale; an approved timesheet gives amount_color.
        binding.amount.setTextColor(requireContext().getResourceValue(if (shouldLightenColor) R.color.amount_color_pale else R.color.amount_color))
    }

    private fun updateStatusText() {
        val approval = timesheetDetail?.approval

        val typeface: Typeface
        val text: String
        val textColor: Int
        val textSize: Float
        val rowVisibility: Int

        // Pending branch: bold 14sp text naming the sender, with the approve row hidden.
        if (timesheetDetail != null && approval != null && approval.isPending) {
            // Bold
            typeface = Typeface.create(requireContext().getString(R.string.RobotoBold_FontFamily), Typeface.NORMAL)

            val sentBy = timesheetDetail?.approval?.user?.displayName
            // Falls back to the generic approve text when the approval has no sender name.
            text = if (sentBy == null) getString(R.string.toast_approve_timesheet_text) else getString(R.string.sent_by, timesheetDetail?.approval?.user?.displayName)
            textColor = R.color.primary_text_color
            textSize = 14f
            rowVisibility = View.GONE
        } else {
            // Normal
            typeface = Typeface.DEFAULT
            // Without a due date the month-year part is empty, but the title is still formatted.
            val dateText = timesheetDetail?.approval?.dueDate?.asDate?.let { DateUtils.formatMonthYear(it) } ?: ""
            text = getString(R.string.timesheet_summary_hours_title, dateText)
            // Non-pending branch: smaller 12sp secondary text, with the row shown only when the
            // approval reports isApprovable.
            rowVisibility = if (timesheetDetail?.approval?.isApprovable == true) View.VISIBLE else View.GONE
            textSize = 12f
            textColor = R.color.secondary_text_color
        }

        // One block applies every style chosen above, so both branches must assign all five
        // values.
        binding.hours.apply {
            setTextColor(requireContext().getResourceValue(textColor))
            setTypeface(typeface)
            setTextSize(Dimension.SP, textSize)
            this.text = text
        }

        // The 'approve' row is only shown for approvable timesheets that are not pending
        binding.summaryRow.root.visibility = rowVisibility
    }

    private fun updateApprovedText() {
        val isApproved = timesheetDetail?.approval?.isApproved == true

        if (isApproved) {
            binding.icon.visibility = View.VISIBLE

            val approverName = timesheetDetail?.approval?.user?.displayName
            val approvedDateText = timesheetDetail?.approval?.approvedDate?.asDate?.let {
                DateUtils.formatDayMonth(it)
            }

            // This runs after updateStatusText in refreshUi, so for approved timesheets this text
            // replaces the status text written there.
            binding.hours.text = getString(R.string.timesheet_approved_status, approverName, approvedDateText)
        }
        else {
            // Only the icon is hidden here; the hours text set by updateStatusText is kept.
            binding.icon.visibility = View.GONE
        }
    }

    private fun showApprovedSnackbar() {
        // Uses the first name read from the arguments in restoreState.
        val message = getString(R.string.timesheet_approved_toast, employeeFirstName)
        showSnackbarMessage(message)
    }

    // Recomputes every label from the current timesheetDetail; it is called when the view is
    // created.
    fun refreshUi() {
        binding.total.text = getString(
            if (timesheetDetail?.isCurrentTimesheet() == true) R.string.edit_time_total_to_date_title else R.string.total
        )

        binding.title.text = (parentFragment as? TimesheetDetailView)?.employeeId

        // The order matters: updateApprovedText must run after updateStatusText so that the
        // approved wording wins.
        updateHoursColor()
        updateStatusText()
        updateApprovedText()

        // Items are redrawn only when a timesheet exists; otherwise the list keeps its previous
        // content.
        timesheetDetail?.let { binding.summaryItems.showTimesheet(it) }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // Defaults to false on first creation, when there is no saved state.
        refreshAfterError = savedInstanceState?.getBoolean("refreshAfterError") ?: false
        // The !! throws if the argument is missing; newInstance always writes both names.
        employeeId = arguments?.getString("employeeId")!!
        employeeFirstName = arguments?.getString("employeeName")!!
    }

    override fun observeViewModel() {
        super.observeViewModel()
        employeeViewModel.timesheetInfo.observeSafely(this, employeeInfoObserver)
        employeeViewModel.timesheetInfo.observeSafely(this, employeeInfoObserver)
        // Listens to the shared, activity-scoped save result; each delivery is passed to
        // onApprovalResult.
        approvalViewModel.getSaveResult().observeSafely(this) { onApprovalResult(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.timesheet_approval_summary, inflater, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that restoreState reads back.
        outState.putBoolean("refreshAfterError", refreshAfterError)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so the inbox title is applied again each time the fragment becomes
        // visible.
        showInboxBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshUi()

        binding.summaryRow.root.setOnClickListener {
            val timesheet = timesheetDetail
            if (timesheet != null) {
                // Disabled to block repeated submits until handleInfoResult re-enables the row on
                // success or error.
                binding.summaryRow.root.setEnabledAnimated(false)
                // Submits only this timesheet, wrapped in a one-item list.
                employeeViewModel.submitTimesheets(listOf(timesheet))
                AnalyticsTracker.trackEvent("Timesheet Approval", mapOf("where" to "timesheet"))
            }
        }
    }

    override fun refresh() {
        // Forwards the refresh only after a stale-data error; otherwise this does nothing.
        if (refreshAfterError) {
            (parentFragment as? TimesheetDetailView)?.refresh()
        }
    }
}
