/*
 * Shows one time-off request on a modal screen, lets a permitted viewer approve, deny, edit or
 * inspect it, and links to related screens. State lives in a BypassApprovalViewModel that is
 * scoped to the messages navigation graph and built from the employee and request ids in the
 * navigation arguments, so the loaded details and the approve/deny choice are kept there rather
 * than in the fragment. Loading starts in onViewCreated and on swipe-to-refresh. The observers
 * registered in attachLifecycle receive each result, store it in viewModel.details, and run the
 * bind methods that fill each section of the layout. The approve and deny buttons only call
 * setShouldApprove; the approvalResult and completionEvent events then call submitCurrentApproval,
 * which shows the outcome, asks the activity-wide DeepLinkViewModel to refresh, and pops this
 * screen.
 */
package com.syrero.bamboo.features.timeOff.details

import com.syrero.android.models.timeOff.TimeOffRequest
import accessibility.AnalyticsTracker
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import approvals.ExtraInfoSectionViewConfig
import com.syrero.bamboo.R
import app.ui.binding.TimeOffRequestDetailsFragmentBinding
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboo.models.CompletionConfig
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.NotificationDialogType
import com.syrero.android.models.Person
import com.syrero.android.models.timeOff.OverlappingTimeOffRequest
import com.syrero.android.models.timeOff.TimeOffApprover
import com.syrero.android.models.timeOff.TimeOffDetailsResponse
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import com.syrero.android.models.timeOff.cytaVio
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import deeplink.viewmodel.DeepLinkViewModel
import app.util.abs
import app.dates.formatNumber
import activity.getMainActivity
import app.activity.handleCompletion
import com.syrero.bamboodata.baseClasses.showDialog
import com.syrero.bamboodata.baseClasses.showError
import app.navigation.NavGraphDirections
import messages.MessageType
import widgets.HeaderViewConfig
import widgets.bind
import app.data.state.LoadState
import app.data.state.Resource2
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.timeoff.canEdit
import app.timeoff.iconDrawable
import app.timeoff.isDiscretionaryPolicy
import app.timeoff.toDateRange
import app.timeoff.getBalanceOnDateText
import app.timeoff.totalAmount
import app.timeoff2.BypassApprovalViewModel
import app.timeoff2.BypassApprovalViewModelFactory
import app.timeoff2.CommentsAdapter
import app.timeoff2.TimeOffRequestDetailsFragmentArgs
import app.util.applyFontSegments
import app.util.colorSegments
import app.util.daysBetween
import app.util.formatDayMonth
import app.util.formatLongDate
import app.util.formatMonthDayYear
import app.util.getColorCompat
import app.util.isBeforeNow
import app.util.loadImage
import app.util.makeClickable
import app.util.setSpanDefaultFont
import app.util.setSpanTypeface
import app.util.setupSwipeRefresh
import app.util.viewBinding

class TimeOffRequestDetailsFragment : ModalFragment() {
    /**
     * The factory lambda reads navArgs, which is declared below it. This works because
     * navGraphViewModels runs the factory lazily, on first access, when navArgs is already
     * available. Other destinations in the same graph get this same instance.
     */
    private val viewModel: BypassApprovalViewModel by navGraphViewModels(R.id.messages_graph) {
        BypassApprovalViewModelFactory(
            navArgs.employeeId,
            navArgs.timeOffRequestId
        )
    }
    /**
     * Activity-scoped and used only to request a refresh after an approval finishes.
     */
    private val activityViewModel by activityViewModels<DeepLinkViewModel>()
    private val navArgs: TimeOffRequestDetailsFragmentArgs by navArgs()
    /**
     * Built from requireView(), so the binding may only be touched after onCreateView has returned
     * a view.
     */
    private val binding by viewBinding { TimeOffRequestDetailsFragmentBinding.bind(requireView()) }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = createContentView(R.layout.time_off_request_details_fragment, inflater, container)

    /**
     * Observers are tied to viewLifecycleOwner, so they stop delivering once the view is destroyed
     * and never write to a dead binding. Each event action runs only when consume() returns
     * non-null.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        with(viewModel) {
            mediatorDetails.observe(viewLifecycleOwner) { onDetailsState(it) }
            navigationEvent.observe(viewLifecycleOwner) { onRefreshState(it) }
            approvalResult.observe(viewLifecycleOwner) { it?.consume()?.let { submitCurrentApproval() } }
            successEvent.observe(viewLifecycleOwner) {
                it?.consume()?.let { openInbox() }
            }
            completionEvent.observe(viewLifecycleOwner) { it?.consume()?.let { submitCurrentApproval() } }
        }
    }

    /**
     * The layout manager is set before the first load, so the CommentsAdapter attached later in
     * bindComments has a layout manager to work with.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding.refreshLayout.setupSwipeRefresh { loadDetails() }
        binding.itemsList.layoutManager = LinearLayoutManager(requireContext())
        loadDetails()
    }

    /**
     * Does nothing until details are loaded. Approvers are bound only when the response carries a
     * persons list.
     */
    private fun bindDetails() {
        viewModel.details?.let { details ->
            bindRequestDetails(details)
            bindOverlappingRequests(details.request.overlappingRequests)
            bindAmount(details.request)
            bindComments(details.request)
            bindApprovalButtons(details.request)
            details.persons?.let { persons -> bindApprovers(details.request, persons) }
        }
    }

    /**
     * The amount row shows only when daysBetween returns more than 0. For example, when start and
     * end fall on the same day it yields 0 and the row is hidden.
     */
    private fun bindAmount(request: TimeOffRequest) {
        val numberOfDays = request.start.daysBetween(request.end)
        if (numberOfDays > 0) {
            binding.hoursView.isVisible = true
            // Prefers the per-date total. When dates is null it falls back to request.amount,
            // reports the missing dates through handleError, and still shows the fallback amount.
            val totalHoursOff = request.dates?.totalAmount() ?: request.amount.amount.toDouble()
            if (request.dates == null) {
                BambooApplication.instance.handleError(Error(
                        "Time Off Request has no date object. Start Date: ${request.start.formatMonthDayYear()}, " +
                                "CompanyId: ${CompanyStore.companyId}, EmployeeId: ${request.employeeId}, " +
                                "WorkflowInstanceId: ${request.workflowInstanceId}"))
            }
            binding.hoursView.setAmount(request.amount.unit, totalHoursOff)
            // Tapping the amount opens its per-date breakdown.
            binding.hoursView.setOnClickListener { openRequestHistory() }
        } else {
            binding.hoursView.isVisible = false
        }
    }

    private fun bindOverlappingRequests(
            overlappingRequests: List<OverlappingTimeOffRequest>?,
    ) {
        // whosOutItem is hidden on every bind. Only the sentence in countText can show overlapping
        // requests.
        binding.whosOutItem.isVisible = false
        // A null list counts as 0, so the sentence is hidden. For example, a size of 3 picks
        // more_time_off_requests and a size of 1 picks one_time_off_request.
        val size = overlappingRequests?.size ?: 0
        if (size == 0) {
            binding.countText.isVisible = false
        } else {
            binding.countText.isVisible = true
            val count = when {
                size > 1 -> getString(R.string.more_time_off_requests, size)
                else -> getString(R.string.one_time_off_request, size)
            }
            val text = SpannableString(getString(R.string.this_week_includes, count))
            // Only the count phrase inside the sentence is clickable, drawn in the company color.
            // Tapping it opens the who's-out breakdown for these requests.
            val spannableString = SpannableString(text).makeClickable(count, clickableColor = CompanyStore.companyColor) {
                overlappingRequests?.let { requests ->
                    openWhosOut(requests)
                }
            }
            // Without LinkMovementMethod, the clickable span would render but not receive taps.
            binding.countText.movementMethod = LinkMovementMethod()
            binding.countText.text = spannableString
        }
    }

    private fun loadDetails() {
        viewModel.loadDetails()
    }

    /**
     * Each toolbar call is skipped when getMainActivity returns null for that activity type. If
     * details are not loaded yet, updateToolbarButton hides the button; onDetailsLoaded calls it
     * again later.
     */
    private fun setupToolbar() {
        getMainActivity<MainActivity>()?.setToolbarTitle(getString(R.string.request_time_off))
        getMainActivity<SyreRoMainActivity>()?.toolbar?.setRightButtonIcon(R.drawable.ic_calendar_reserve_time_off)
        getMainActivity<SyreRoMainActivity>()?.toolbar?.setRightButtonIconSizeInDP(20, 18)
        getMainActivity<MainActivity>()?.setPrimaryActionListener {
            openCalendar()
        }
        updateToolbarButton()
    }

    /**
     * Gates the balance line in bindBalance. Edit permission alone is enough.
     */
    private fun canActOn(request: TimeOffRequest) = request.permissions.canApprove || request.permissions.canEdit

    /**
     * Hands the result message and submitApproval, as the default handler, to handleCompletion
     * using the inbox-item dialog type.
     */
    private fun showApprovalDialog(
            approved: Boolean,
            request: TimeOffRequest,
    ) {
        handleCompletion(this,
                CompletionConfig(
                        notificationDialogType = NotificationDialogType.InboxItem,
                        accessibilityMessage = getMainActivity<SyreRoMainActivity>()?.buildTimeOffResultMessage(Pair(request, approved)),
                        defaultHandler = { submitApproval(request, approved) }
                ))
    }

    private fun submitApproval(
            request: TimeOffRequest,
            approved: Boolean
    ) {
        // Navigation goes through the activity's navController rather than findNavController(),
        // because finishApproval pops this fragment right after starting the dialog.
        getMainActivity<SyreRoMainActivity>()?.let { activity ->
            val text = activity.buildTimeOffResultMessage(Pair(request, approved))
            showDialog(text, getString(R.string.okay),
                    MessageType.Success) {
                activity.navController.navigate(
                        NavGraphDirections.createTimeOffApproval(
                                didApprove = approved,
                                employeeId = request.employeeId,
                                amount = request.amount,
                                type = request.type,
                                displayFirstName = request.person?.displayFirstName ?: "",
                                requestId = request.id
                        )
                )
            }
        }
    }

    /**
     * canEditRequest is null while details are missing, so the button shows only for an explicit
     * true.
     */
    private fun updateToolbarButton() {
        val canEditRequest = viewModel.details?.request?.canEdit()
        getMainActivity<SyreRoMainActivity>()?.toolbar?.rightButton?.let {
            it.visibility = if (canEditRequest == true) View.VISIBLE else View.GONE
        }
    }

    private fun bindComments(request: TimeOffRequest) {
        val comments = request.comments
        // A null comments list hides the list. An empty list still shows it, with an adapter that
        // has no items.
        if (comments != null) {
            binding.itemsList.isVisible = true
            binding.itemsList.adapter = CommentsAdapter(comments)
        } else {
            binding.itemsList.isVisible = false
        }
        // The header gets an Edit button when the request is editable or approvable. Otherwise
        // both the title and the listener are null, so the header is bound without a button.
        val buttonTitle = when {
            request.canEdit() || request.canApprove -> getString(R.string.edit)
            else -> null
        }
        val listener = when (buttonTitle) {
            null -> null
            else -> {
                {
                    openEditRequest()
                }
            }
        }
        binding.headerView.bind(HeaderViewConfig(
                title = getString(R.string.details),
                iconResId = R.drawable.ic_theme_pto,
                buttonTitle = buttonTitle,
                buttonListener = listener
        ))
    }

    /**
     * Only runs for requests the viewer can approve or edit. Otherwise titleText is left exactly
     * as it was.
     */
    private fun bindBalance() {
        viewModel.details?.request?.let { request ->
            if (canActOn(request)) {
                val balanceOnDate: String? = request.getBalanceOnDateText()
                if (balanceOnDate != null) {
                    binding.titleText.text = when {
                        request.isDiscretionaryPolicy() -> getString(R.string.balance_for_discretionary, balanceOnDate)
                        else -> getString(R.string.balance_on, balanceOnDate)
                    }
                    val boldStr = getString(R.string.bold)
                    // Bolds the balance substring inside the chosen sentence.
                    binding.titleText.setSpanTypeface(balanceOnDate, boldStr, Typeface.BOLD)
                    binding.titleText.isVisible = true
                } else {
                    binding.titleText.isVisible = false
                }
            }
        }
    }

    /**
     * Details are stored before binding because every bind method reads viewModel.details, not
     * this parameter. Binding first would show stale or empty data.
     */
    private fun onDetailsLoaded(timeOffDetailsResponse: TimeOffDetailsResponse?) {
        viewModel.details = timeOffDetailsResponse
        updateToolbarButton()
        bindDetails()
    }

    /**
     * The false flag and the request's own date range and type id reopen the request form in edit
     * mode, with the existing request passed along.
     */
    private fun openEditRequest() {
        viewModel.details?.request?.let { request ->
            val action = NavGraphDirections.createTimeOffRequest(
                    request.employeeId, false, request.toDateRange, request.type.id, request
            )
            findNavController().navigate(action)
        }
    }

    /**
     * A successful status update reloads the details, and an error shows a message. A null event
     * or any other status is ignored.
     */
    private fun onRefreshState(event: ApiResult<Unit>?) {
        when (event?.status) {
            OutcomeState.SUCCESS -> {
                binding.refreshLayout.isRefreshing = false
                loadDetails()
            }

            OutcomeState.ERROR -> {
                binding.refreshLayout.isRefreshing = false
                showError(getString(R.string.error_update_time_off_status))
            }

            else -> {}
        }
    }

    /**
     * LOADING turns the spinner on. SUCCESS with null data only stops the spinner and leaves the
     * previous binding in place.
     */
    private fun onDetailsState(event: Resource2<TimeOffDetailsResponse>?) {
        when (event?.status) {
            LoadState.SUCCESS -> {
                event?.data?.let { onDetailsLoaded(it) }
                binding.refreshLayout.isRefreshing = false
            }

            LoadState.ERROR -> {
                binding.refreshLayout.isRefreshing = false
                showError(getString(R.string.error_loading_time_off_details))
            }

            LoadState.LOADING -> binding.refreshLayout.isRefreshing = true
            else -> {}
        }
    }

    /**
     * Only the first approver's name is looked up, by matching employeeId against persons. For
     * example, with approvers [A, B], altApproverCount is 2 and singleApproverName is A's
     * displayName, or null when A is not in persons.
     */
    private fun bindApprovers(request: TimeOffRequest, persons: List<Person>) {
        val approverEmployeeId = request.approvers?.firstOrNull()?.employeeId
        val approverName = when {
            approverEmployeeId != null -> persons.firstOrNull { it.employeeId == approverEmployeeId.toInt() }?.displayName
            else -> null
        }
        val approverCount = request.approvers?.size ?: 0
        binding.extraInfoView.bindApprovalCounts(
                ExtraInfoSectionViewConfig(
                        requester = request.person,
                        requestedDate = request.created,
                        approverCounts = request.approverCounts,
                        altApproverCount = approverCount,
                        singleApproverName = approverName,
                        isApproverMe = request.approvers.containsCurrentApprover(),
                        approverCountClickListener = { navigateToWorkflow(request.workflowInstanceId) }
                )
        )
    }

    /**
     * The start date always fills the info title. The end date row appears only when the date
     * range is not a single day.
     */
    private fun bindRequestDetails(details: TimeOffDetailsResponse) {
        val person = details.request.person
        val request = details.request
        binding.arrowIcon.setImageTint(CompanyController.companyColor)
        binding.arrowIcon.setImage(details.request.iconDrawable())
        binding.arrowIcon.visibility = View.VISIBLE
        binding.infoTitle.text = request.start.formatDayMonth()
        binding.infoSubtitle.text = request.start.formatLongDate()
        binding.infoTitle.setTextColor(CompanyController.companyColor)
        if (request.toDateRange.isSingleDay) {
            binding.hoursLayout.visibility = View.GONE
        } else {
            binding.hoursLayout.visibility = View.VISIBLE
            binding.dateText.setTextColor(CompanyController.companyColor)
            binding.statusIcon.setImageTint(CompanyController.companyColor)
            binding.dateText.text = request.end.formatDayMonth()
            binding.durationText.text = request.end.formatLongDate()
        }
        // The unit name is plural unless the absolute amount is exactly 1. For example, 1.0 and
        // -1.0 are singular, while 8.0 and 0.5 are plural.
        binding.hoursLabel.text = getString(R.string.balance_label,
                request.amount.amount.toDouble().formatNumber(),
                request.amount.unit.longName(request.amount.amount.toDouble().abs() != 1.0),
                request.type.name)
        // The note section shows only when request.notes?.cytaVio() yields a value. Without a
        // requester, the raw note text is shown with no name prefix.
        request.notes?.cytaVio()?.let { note ->
            binding.infoLayout.visibility = View.VISIBLE
            person?.let {
                val firstName = person.displayName
                // Line-break characters are removed, not replaced, so "Out\nsick" becomes
                // "Outsick". The result is prefixed with the requester's displayName.
                val userMessage = "$firstName ${note.text?.trim()?.replace(Regex("[\n\r]"), "")}"
                binding.nameText.text = userMessage
                binding.nameText.setSpanDefaultFont(person.displayName)
                binding.avatarImage.loadImage(person.photoUrl)
            } ?: run {
                binding.nameText.text = note.text
            }
        } ?: run {
            binding.infoLayout.visibility = View.GONE
        }
        // The viewer's own request shows its creation date. Anyone else's request shows the
        // balance line instead, through bindBalance.
        val isOwnRequest = EmployeeController.getCurrentEmployeeId() == request.employeeId
        if (isOwnRequest) {
            binding.titleText.isVisible = true
            binding.titleText.text = getString(R.string.requested_x, request.created?.formatMonthDayYear())
        } else {
            bindBalance()
        }
        // Both branches set the hoursLabel color, because a refresh rebinds the same views. A red
        // color from an earlier warning would otherwise remain.
        if (shouldShowWarning()) {
            binding.summaryLayout.visibility = View.VISIBLE
            binding.hoursLabel.setTextColor(getColorCompat(R.color.redWarning))
            binding.summarySubtitle.text = getString(R.string.overage)
            // Uses the "your" string for the viewer's own request; otherwise the requester's first
            // name, or an empty string.
            val userPossessiveText = when {
                isOwnRequest -> getString(R.string.your)
                else -> request.person?.displayFirstName ?: ""
            }
            val isHour = request.amount.unit == TimeOffUnit.HOURS
            binding.summaryTitle.text = buildBalanceMessage(userPossessiveText, viewModel.remainingBalance,
                    request.type.name, isHour)
        } else {
            binding.summaryLayout.visibility = View.GONE
            binding.hoursLabel.setTextColor(getColorCompat(R.color.darkText))
        }
    }

    /**
     * Singular strings are used only when the absolute value is exactly 1.0. The number comes from
     * Double.toString, so 8.0 appears as "8.0" and -1.0 picks amount_day.
     */
    private fun formatAmountText(isHour: Boolean, hours: Double): String {
        return if (isHour) {
            if (hours.abs() == 1.0) getString(R.string.amount_hour, hours.toString())
            else getString(R.string.amount_hours, hours.toString())
        } else {
            if (hours.abs() == 1.0) getString(R.string.amount_day, hours.toString())
            else getString(R.string.amount_days, hours.toString())
        }
    }

    private fun buildBalanceMessage(
            userPossessiveText: String,
            remainingBalance: Double,
            timeOffType: String,
            isHour: Boolean
    ): SpannableStringBuilder {
        // Builds the message from three parts joined with single spaces. The amount text must
        // match exactly for the segment styling below to find it.
        val messageStart = getString(R.string.not_have_enough_retroactive_pt1, userPossessiveText)
        val amountText = formatAmountText(isHour, remainingBalance)
        val messageEnd = getString(R.string.not_have_enough_retroactive_pt2, timeOffType)
        val message = "$messageStart $amountText $messageEnd"
        // The amount is shown in a different font and highlighted in the warning color
        return message.applyFontSegments(requireContext(), *arrayOf(amountText))
                .colorSegments(requireContext().getColor(R.color.redWarning), *arrayOf(amountText))
    }

    /**
     * A null approver list counts as not containing the current employee.
     */
    private fun List<TimeOffApprover>?.containsCurrentApprover() = this?.any { it.employeeId == EmployeeStore.currentEmployeeId }
            ?: false

    /**
     * Uses the approve/deny choice the buttons stored on the view model. Does nothing when details
     * are missing.
     */
    private fun submitCurrentApproval() {
        viewModel.details?.request?.let { request ->
            finishApproval(viewModel.isShouldApprove, request)
        }
    }

    /**
     * The dialog is started, a refresh is requested, and then this screen leaves the back stack.
     */
    private fun finishApproval(msgResult: Boolean, request: TimeOffRequest) {
        showApprovalDialog(msgResult, request)
        activityViewModel.requestRefresh()
        findNavController().popBackStack()
    }

    /**
     * All three conditions must hold. For example, a remaining balance of -4 with an end date
     * tomorrow warns; the same balance with an end date yesterday does not. A null end date counts
     * as not ended.
     */
    private fun shouldShowWarning(): Boolean {
        val hasEnded = viewModel.details?.request?.end?.isBeforeNow() == true
        val isNegativeBalance = viewModel.remainingBalance < 0
        val isOverageCapable = viewModel.isOverageCapable
        return !hasEnded && isOverageCapable && isNegativeBalance
    }

    /**
     * A null workflow id skips navigation. Otherwise the id string is parsed as an Int for the
     * approvers screen.
     */
    private fun navigateToWorkflow(id: String?) {
        id?.let {
            val action = TimeOffRequestDetailsFragmentDirections.actionToTimeOffApprovers(id.toInt(), null, true)
            findNavController().navigate(action)
        }
    }

    private fun openInbox() {
        val action = TimeOffRequestDetailsFragmentDirections.toInbox()
        findNavController().navigate(action)
    }

    /**
     * Opens the same request form as openEditRequest, but builds the range with DateRange.create
     * from the start and end dates.
     */
    private fun openCalendar() {
        viewModel.details?.request?.let { request ->
            val dateRange = DateRange.create(request.start, request.end)
            findNavController().navigate(
                    NavGraphDirections.createTimeOffRequest(
                            employeeId = request.employeeId,
                            allowRecord = false,
                            dateRange = dateRange,
                            timeOffTypeId = request.type.id,
                            timeOffRequest = request
                    )
            )
        }
    }

    private fun openRequestHistory() {
        viewModel.details?.request?.let { request ->
            val action = TimeOffRequestDetailsFragmentDirections.actionToAmountBreakdown(request)
            findNavController().navigate(action)
        }
    }

    private fun openWhosOut(it: List<OverlappingTimeOffRequest>) {
        // The list is converted to an array for the navigation action's argument.
        val action = TimeOffRequestDetailsFragmentDirections.actionToWhosOutBreakdown(it.toTypedArray())
        findNavController().navigate(action)
    }

    /**
     * The buttons show only when the viewer may both approve and deny; otherwise the whole button
     * row is hidden. A click records analytics and stores the choice, and the dialog and
     * navigation follow through the observed events.
     */
    private fun bindApprovalButtons(request: TimeOffRequest) {
        val canApprove = request.permissions.canApprove && request.permissions.canDeny
        if (canApprove) {
            binding.actionButton.setOnClickListener {
                AnalyticsTracker.trackEvent(
                        "Time Off Approval",
                        mapOf(Pair("where", "time off"),
                                Pair("action", "approve")))
                viewModel.setShouldApprove(true)
            }
            binding.cancelButton.setOnClickListener {
                AnalyticsTracker.trackEvent(
                        "Time Off Approval",
                        mapOf(Pair("where", "time off"),
                                Pair("action", "deny")))
                viewModel.setShouldApprove(false)
            }
            binding.rootLayout.isVisible = true
        }else{
            binding.rootLayout.isVisible = false
        }
    }
}
