/*
 * Shows a modal screen listing approval steps taken from navigation arguments, with a footer
 * holding a "mark as" action and a cancel action. The primary action puts the footer into loading
 * and sends an approved or denied status to a steps view model shared with the approval request
 * screen. That view model's result event drives what happens next. With an accessibility service
 * enabled, it opens a message screen that returns to mainFragment; otherwise it submits the
 * decision through the activity-scoped deep-link view model and pops two screens. The main toolbar
 * is hidden once the view is created and made visible again in onDestroy.
 */
package com.syrero.bamboo.features.inbox.approveDeny

import accessibility.AccessibilityUtils
import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import activity.getMainActivity
import app.approval.args.ValvoLioBypassApproveDenyFragmentArgs
import app.util.viewBinding
import approvals.GenericApprovalsViewModel
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import viewconfig.ActionButtonsState
import com.syrero.bamboo.R
import app.ui.binding.ApproveDenyBinding as ValvoLioBypassApproveDenyFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.inbox.ApprovalStep
import deeplink.viewmodel.DeepLinkViewModel

class ValvoLioBypassApproveDenyFragment : ModalFragment() {
    /**
     * bindView calls requireView, so the binding can only be built once the fragment's view
     * exists.
     */
    private val binding: ValvoLioBypassApproveDenyFragmentBinding by viewBinding { bindView(this) }
    /**
     * When the arguments Bundle is null, this throws IllegalStateException rather than falling
     * back to defaults.
     */
    val args: ValvoLioBypassApproveDenyFragmentArgs by NavArgsLazy(ValvoLioBypassApproveDenyFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Activity-scoped, so the submission made here survives this fragment and the screen beneath
     * it being popped.
     */
    private val approveDenyViewModel: DeepLinkViewModel by activityViewModels()
    /**
     * Scoped to the graph of the approval request screen (the same graph id that screen scopes its
     * view model to), so it is shared with that screen and carries its request and the result
     * observed here.
     */
    private val stepsViewModel: GenericApprovalsViewModel by navGraphViewModels(2131362924)

    private val onApproveClick = { startApprove() }
    /**
     * Cancel only pops this screen; no status is sent to either view model.
     */
    private val onDenyClick = { navigateBack() }

    private val stepsObserver = Observer<ConsumableEvent<Unit>> { handleResult(it) }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observing with viewLifecycleOwner stops result delivery once this fragment's view is
        // destroyed.
        stepsViewModel.approveDenyResult.observe(viewLifecycleOwner, stepsObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createContentView(R.layout.approve_deny, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideMainToolbar()
        showSteps(args.approvalSteps.toList())
        binding.footer.bind(buildButtonConfig())

        binding.footer.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes only the visibility change from hideMainToolbar; the cleared navigation icon is
        // not put back.
        getMainActivity()?.toolbar?.visibility = View.VISIBLE
    }

    private fun bindView(fragment: ValvoLioBypassApproveDenyFragment): ValvoLioBypassApproveDenyFragmentBinding {
        return ValvoLioBypassApproveDenyFragmentBinding.bind(fragment.requireView())
    }

    private fun handleResult(event: ConsumableEvent<Unit>) {
        // Acts only when consume() returns non-null, so an event that has already been consumed
        // causes no second navigation or submission.
        event.consume()?.let {
            // Ends the loading state that startApprove turned on.
            binding.footer.setLoading(false)

            if (AccessibilityUtils.isAccessibilityServiceEnabled()) {
                // If the fragment has no context, nothing in this branch runs and the screen stays
                // open.
                context?.getString(R.string.related_approvals_header)?.let { relatedApprovalsMessage ->
                    val returnToDestination = getString(R.string.my_inbox)
                    val action = ApproveDenyNavigation.toDestination(relatedApprovalsMessage, returnToDestination, R.id.mainFragment)

                    findNavController().navigate(action)
                }
            } else {
                // The submission is made before the pops, while args can still be read.
                approveDenyViewModel.submitApproval(args.isApprove, args.requestId)

                // Pop this screen and the one beneath it
                findNavController().popBackStack()
                findNavController().popBackStack()
            }
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun showSteps(steps: List<ApprovalStep>) {
        // Skipped when detached, leaving both the icon tint and the list unset.
        context?.let {
            binding.icon.setImageTint(it.getColor(R.color.accent))
            binding.list.populateSteps(steps)
        }
    }

    private fun startApprove() {
        binding.footer.setLoading(true)

        // For example, isApprove = true sends the text of status_approved, and false sends
        // status_denied.
        val status = if (args.isApprove) getString(R.string.status_approved) else getString(R.string.status_denied)
        stepsViewModel.approveOrDeny(status)
    }

    private fun buildButtonConfig(): ActionButtonsState {
        val actionName = if (args.isApprove) getString(R.string.action_approve) else getString(R.string.action_deny)
        // The label is mark_as formatted with the action name, such as mark_as plus the
        // action_approve text when isApprove is true.
        val primaryAction = BambooButtonConfig(getString(R.string.mark_as, actionName), onClickListener = onApproveClick)
        val cancelAction = BambooButtonConfig(getString(R.string.cancel), onClickListener = onDenyClick)

        return ActionButtonsState(primaryAction, cancelAction, null)
    }

    private fun hideMainToolbar() {
        getMainActivity()?.toolbar?.visibility = View.GONE
        getMainActivity()?.toolbar?.mainToolbar?.navigationIcon = null
    }
}
