/*
 * Shows a screen that confirms approving or declining a time-off request on behalf of the
 * approvers still pending. It reads the request's employee id, request id, approve flag and
 * bypassing users from a view model shared across a navigation graph, and builds a fragment-scoped
 * approval view model from those values. Submit asks the approval view model to send the decision;
 * once its result event arrives, the fragment marks completion on the shared view model and pops
 * itself. While visible it hides the main toolbar and bottom navigation.
 */
package com.syrero.bamboo.features.timeOff.details.bypassApprover

import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.timeoff.approval.ApprovalViewModel
import app.timeoff.approval.ApprovalViewModelFactory
import app.timeoff.approval.BypassingUserAdapter
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import app.ui.binding.BypassApproversFragmentBinding
import accessibility.ConsumableEvent
import app.timeoff2.BypassApprovalViewModel

class BypassApproverFragment : BaseFragment() {

    /**
     * Bound through requireView, so the binding can only be created once the view exists.
     */
    private val binding by viewBinding { createBinding() }

    private fun createBinding() = BypassApproversFragmentBinding.bind(requireView())

    /**
     * Scoped to the graph entry with that id, so this screen sees the same instance the details
     * screen filled in.
     */
    private val timeOffViewModel: BypassApprovalViewModel by navGraphViewModels(R.id.timeOffRequestDetailsFragmentForPrev)

    /**
     * The factory lambda runs on first access, reading the shared view model at that moment, so
     * those fields must already be set.
     */
    private val bypassApproverViewModel by viewModels<ApprovalViewModel> { createViewModelFactory() }

    private fun onSubmitClicked(view: View) {
        getViewModel().submitDecision()
    }

    private fun onCancelClicked(view: View) {
        findNavController().popBackStack()
    } //BypassApproverFragment.onCancelClicked

    /**
     * Only a non-null content from the event leads to action, so a result already handled does not
     * set completion or pop the screen again.
     */
    private fun onSubmitResult(event: ConsumableEvent<Unit>) {
        val unit = event.getContentIfNotHandled()
        unit?.let {
            // Setting a new event on the shared view model lets the screen below learn that the
            // decision went through.
            timeOffViewModel.completionEvent.value = ConsumableEvent(Unit)
            findNavController().popBackStack()
        }
    } //BypassApproverFragment.onSubmitResult

    private fun createViewModelFactory(): ApprovalViewModelFactory {
        return ApprovalViewModelFactory(
            employeeId = timeOffViewModel.employeeId,
            timeOffRequestId = timeOffViewModel.timeOffRequestId,
            isApproving = timeOffViewModel.isShouldApprove
        )
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observed with the view lifecycle owner, so the callback is tied to this view rather than
        // to the fragment.
        getViewModel().result.observe(viewLifecycleOwner, ::onSubmitResult)
    } //BypassApproverFragment.attachLifecycle

    override fun getViewModel(): ApprovalViewModel {
        return bypassApproverViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.bypass_approvers_fragment, inflater, container)
    } //BypassApproverFragment.onCreateView

    override fun onResume() {
        super.onResume()
        // Each call is skipped when the host activity is not of that type.
        getMainActivity<MainActivity>(this)?.setToolbarVisible(false)
        getMainActivity<SyreRoMainActivity>(this)?.setBottomNavigationVisible(false)
    } //BypassApproverFragment.onResume

    override fun onStop() {
        super.onStop()
        // Restores what onResume hid, so leaving this screen returns the toolbar and bottom
        // navigation.
        getMainActivity<MainActivity>(this)?.setToolbarVisible(true)
        getMainActivity<SyreRoMainActivity>(this)?.setBottomNavigationVisible(true)
    } //BypassApproverFragment.onStop

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets the list as it stands when the view is created.
        binding.bypassingUsers.adapter = BypassingUserAdapter(timeOffViewModel.bypassingUsers)

        binding.submit.setOnClickListener(this::onSubmitClicked)

        binding.cancel.setOnClickListener(this::onCancelClicked)

        binding.imageView.setImageTint(CompanyController.getCompanyColor())

        // The approve flag picks both texts, e.g. true gives the approve-required body and the
        // approve_time_off button title.
        binding.bodyText.text = getString(if (timeOffViewModel.isShouldApprove) R.string.time_off_approve_required_by_additional_users else R.string.time_off_decline_required_by_additional_users)
        binding.submit.setButtonTitle(getString(if (timeOffViewModel.isShouldApprove) R.string.approve_time_off else R.string.decline_time_off))
    } //BypassApproverFragment.onViewCreated
}
