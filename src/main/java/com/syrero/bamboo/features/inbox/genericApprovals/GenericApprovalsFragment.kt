/*
 * Shows one approval request on a modal screen and lets the user approve, deny or start a bypass.
 * onViewCreated shows a loading indicator and asks GenericApprovalsViewModel to load the request
 * named by the navigation argument, and observeViewModel attaches three observers. Loaded details
 * fill the header, details list, comments and approval status and configure the footer buttons. An
 * approve or deny result pops this screen and hands a completion config to handleCompletion, while
 * emitted bypass steps navigate to the bypass approve/deny screen. The view model's requestIdText
 * and approverMe are written before actions run and read back when their results arrive.
 */
package com.syrero.bamboo.features.inbox.genericApprovals

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import activity.getMainActivity
import app.activity.handleCompletion
import app.common.ui.EmptyStateConfig
import app.ui.binding.ApprovalDetailsBinding as GenericApprovalsFragmentBinding
import app.util.viewBinding
import approvals.ExtraInfoSectionViewConfig
import approvals.GenericApprovalsFragmentArgs
import approvals.GenericApprovalsHeaderViewConfig
import approvals.GenericApprovalsViewModel
import viewconfig.ActionButtonsState
import com.syrero.bamboo.models.CompletionConfig
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.NotificationDialogType
import com.syrero.android.models.Person
import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.genericApprovals.ApprovalPermissions
import com.syrero.android.models.inbox.genericApprovals.ValvoLioDetailRequest
import com.syrero.android.models.inbox.genericApprovals.ValvoLioDetailsResponse
import com.syrero.android.stores.EmployeeStore
import deeplink.viewmodel.DeepLinkViewModel

class GenericApprovalsFragment : ModalFragment() {
    private val binding by viewBinding { GenericApprovalsFragmentBinding.bind(requireView()) }

    private val args by navArgs<GenericApprovalsFragmentArgs>()

    private val inboxViewModel: DeepLinkViewModel by activityViewModels()

    /**
     * Scoped to a navigation graph rather than to this fragment, so requestIdText and approverMe
     * stay in the view model while that graph remains on the back stack.
     */
    private val approvalDetailsViewModel: GenericApprovalsViewModel by navGraphViewModels(2131362924)

    /**
     * Supplies an empty-state config with every field null.
     */
    override fun getBinding(): EmptyStateConfig {
            return EmptyStateConfig(null, null, null)
    }

    override fun getContentContainer(): ViewGroup {
            return binding.root
    }

    /**
     * The result and steps streams deliver ConsumableEvent values, and their observers act only
     * when consume() returns non-null.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        approvalDetailsViewModel.detailsLiveData.observe(getLifecycleOwner(), detailsObserver)
        approvalDetailsViewModel.approveDenyResult.observe(viewLifecycleOwner, completionObserver)
        approvalDetailsViewModel.bypassedSteps.observe(viewLifecycleOwner, stepsObserver)
    }

    private val detailsObserver = Observer<ValvoLioDetailsResponse?>(::onDetailsLoaded)

    /**
     * Function references are kept as fields so the button and click configs built on each load
     * receive these same listener objects.
     */
    private val onBypassApproveClick = ::bypassApprove
    private val onApproveClick = ::approveRequest
    private val onDenyClick = ::denyRequest

    /**
     * A null permissions object leaves both buttons enabled, because null == false is false; only
     * an explicit false disables a button. The third argument of ActionButtonsState is passed as
     * null.
     */
    private fun createButtonConfigs(perms: ApprovalPermissions?): ActionButtonsState =
                ActionButtonsState(
                        // approve button
                        BambooButtonConfig(
                                getString(2132017290), isDisabled = perms?.canApprove == false
                                , iconResId = 2131230932, onClickListener = onApproveClick),

                        // deny button
                        BambooButtonConfig(
                                getString(2132017659), isDisabled = perms?.canDeny == false,
                                iconResId = 2131231232, onClickListener = onDenyClick),
                        null
                )

    /**
     * A null response or request skips all binding, but finishLoading still runs so the indicator
     * shown in onViewCreated is cleared. The id is stored before binding because the approve, deny
     * and bypass paths read it later; a null id is stored as an empty string.
     */
    private fun onDetailsLoaded(response: ValvoLioDetailsResponse?) {
        response?.request?.let { request ->
            // store the request id
            approvalDetailsViewModel.requestIdText = request.id?.toString().orEmpty()
            bindRequest(request)

            // config the approve-deny buttons
            binding.footer.bind(createButtonConfigs(request.permissions))
        }
        finishLoading()
    }

    /**
     * Handles each approve/deny result once: stops the footer spinner, leaves the screen, then
     * builds a completion config whose callback submits to the activity-scoped inboxViewModel.
     * That callback passes approverMe, which is true after approve and false after deny, and the
     * stored request id.
     */
    private val completionObserver = Observer<ConsumableEvent<Unit>> { completionEvent ->
        completionEvent.consume()?.let {
            binding.footer.setLoading(false)

            // leave this screen
            findNavController().popBackStack()

            val config = CompletionConfig(
                    NotificationDialogType.InboxItem,
                    getString(2132017355),
                    2132018106,
                    2131363074
            ) {
                inboxViewModel.submitApproval(
                        approvalDetailsViewModel.approverMe == true,
                        approvalDetailsViewModel.requestIdText
                )
            }
            inboxViewModel.triggerRefresh()
            handleCompletion(this, config)
        }
    }

    /**
     * Navigates to the bypass approve/deny screen with the stored id, the steps as an array, and
     * the last chosen action. An unset approverMe compares unequal to true, so it is sent as a
     * deny.
     */
    private val stepsObserver = Observer<ConsumableEvent<List<ApprovalStep>?>> { stepsEvent ->
        stepsEvent.consume()?.let { steps ->
            val navDirections = GenericApprovalsFragmentDirections.bypassApproveDenyAction(
                    requestId = approvalDetailsViewModel.requestIdText,
                    approvalSteps = steps.toTypedArray(),
                    isApprove = approvalDetailsViewModel.approverMe == true
            )
            findNavController().navigate(navDirections)
        }
    }

    /**
     * The header person is matched by employee id, and tapping the comments group opens the
     * add-comment screen for this request.
     */
    private fun bindRequest(request: ValvoLioDetailRequest) {
        val requestUser = findPerson(
                request.employeeId,
                request.persons,
                isUserId = false
        )
        val headerConfig = GenericApprovalsHeaderViewConfig(requestUser)

        binding.headerView.config = headerConfig
        binding.detailsList.setDetails(request.details)

        binding.taskCommentsGroup.setComments(
                request.comments,
                showLastDivider = false
        ) { navigateToComment(request) }

        bindApprovalStatus(request)
    }

    /**
     * The requester is matched by user id, while the approver is matched by employee id.
     * isApproverMe compares the approver id string with EmployeeStore.currentEmployeeId, and
     * tapping the approver count starts the bypass flow.
     */
    private fun bindApprovalStatus(request: ValvoLioDetailRequest) {
        val requestUser = findPerson(
                request.requestUserId,
                request.persons,
                isUserId = true
        )
        val approverUser = findPerson(
                request.approverEmployeeId,
                request.persons,
                isUserId = false
        )

        val viewConfig = ExtraInfoSectionViewConfig(
                requestUser,
                request.created,
                request.approverCounts,
                singleApproverName = approverUser?.displayName,
                isApproverMe = request.approverEmployeeId == EmployeeStore.currentEmployeeId,
                approverCountClickListener = onBypassApproveClick
        )

        binding.extraInfoSection.bindApprovalCounts(viewConfig)
    }

    /**
     * Runs from onStart, so the bottom navigation and toolbar title are applied again each time
     * the screen starts.
     */
    private fun showMainActivityChrome() {
        getMainActivity()?.bottomNavigation?.visibility = View.VISIBLE
        getMainActivity()?.setNullableToolbarTitle(args.typeName)
    }

    /**
     * Returns the first person whose userId (when isUserId is true) or employeeId equals the id
     * parsed as an Int. For example, id "42" with isUserId true returns the first person with
     * userId 42. A null list gives null, and a null id never matches a non-null field.
     */
    private fun findPerson(id: String?, persons: List<Person>?, isUserId: Boolean): Person? {
        return persons?.firstOrNull {
            id?.toInt() == if (isUserId) {
                it.userId
            } else {
                it.employeeId
            }
        }
    }

    /**
     * Does nothing when the request has no id.
     */
    private fun navigateToComment(request: ValvoLioDetailRequest) {
        request.id?.let { requestId ->
            val direction = GenericApprovalsFragmentDirections.addCommentAction(requestId.toString())
            findNavController().navigate(direction)
        }
    }

    /**
     * Parses the stored id back to an Int for the group approval action, passing no approvers and
     * a group view.
     */
    private fun bypassApprove() {
        val requestId = approvalDetailsViewModel.requestIdText.toInt()
        val direction = GenericApprovalsFragmentDirections.bypassAction(requestId, null, true)
        findNavController().navigate(direction)
    }

    /**
     * approverMe is set before approveOrDeny so the completion and steps observers know which
     * action produced their event. The button label is passed to the view model.
     */
    private fun approveRequest() {
        binding.footer.setLoading(true)
        approvalDetailsViewModel.approverMe = true
        approvalDetailsViewModel.approveOrDeny(getString(2132017290))
    }

    /**
     * Mirrors approveRequest with approverMe false and the deny button's label.
     */
    private fun denyRequest() {
        binding.footer.setLoading(true)
        approvalDetailsViewModel.approverMe = false
        approvalDetailsViewModel.approveOrDeny(getString(2132017659))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return createContentView(2131558660, inflater, container)
    }

    override fun onStart() {
        super.onStart()
        showMainActivityChrome()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This indicator stays up until onDetailsLoaded calls finishLoading.
        showLoadingIndicator()
        approvalDetailsViewModel.loadDetails(args.requestId)
    }
}
