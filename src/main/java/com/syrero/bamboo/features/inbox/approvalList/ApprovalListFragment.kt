/*
 * Shows the approval chain of a request, either as steps loaded through a view model or as a flat
 * approver list passed in navigation arguments. The view model is scoped to the
 * approveRequestFragment back stack entry, so the data is shared with that flow. onViewCreated
 * picks the mode from isGroupView. A loaded response is bound by stepsObserver. A tap on a group
 * row opens this same screen again in flat mode with that group's approvers.
 */
package com.syrero.bamboo.features.inbox.approvalList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.approvals.ApprovalListFragmentArgs
import app.approvals.ApprovalStepsViewModel
import com.syrero.bamboo.R
import app.ui.binding.ApprovalListBinding as ApprovalListFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.inbox.ApprovalStepsResponse
import com.syrero.android.models.inbox.Approver
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import activity.getMainActivity
import app.common.ui.EmptyStateConfig
import app.util.viewBinding

class ApprovalListFragment : ModalFragment() {
    private val navArgs: ApprovalListFragmentArgs by navArgs()
    /**
     * getBackStackEntry throws IllegalArgumentException if approveRequestFragment is not on the
     * back stack, so this screen is only reachable inside that flow.
     */
    private val navGraphEntry by lazy { findNavController().getBackStackEntry(R.id.approveRequestFragment) }
    /**
     * Store, extras and factory all come from that entry, so the instance outlives this fragment
     * and is shared with any screen scoped the same way.
     */
    private val viewModel: ApprovalStepsViewModel by createViewModelLazy(
        ApprovalStepsViewModel::class,
        { navGraphEntry.viewModelStore },
        { navGraphEntry.defaultViewModelCreationExtras },
        { navGraphEntry.defaultViewModelProviderFactory }
    )
    /**
     * Binding is deferred because bindView calls requireView, which only works once the view
     * exists.
     */
    private val binding by viewBinding { bindView() }

    override fun getBinding() = EmptyStateConfig(null, null, null)
    override fun getContentContainer(): ViewGroup = binding.root
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(R.layout.approval_list, inflater, container)

    override fun observeViewModel() {
        super.observeViewModel()
        // Results arrive through stepsObserver, which also ends the refresh started in
        // onViewCreated.
        viewModel.getSteps().observe(getLifecycleOwner(), stepsObserver)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the toolbar and its title are restored when returning from
        // a screen that changed them.
        configureMainActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startRefreshing()
        // Group mode fetches steps asynchronously and leaves stopping the refresh to the observer.
        // Flat mode binds the argument array at once. With a null array, neither setApprovers nor
        // stopRefreshing runs here.
        if (navArgs.isGroupView) {
            viewModel.loadSteps(navArgs.requestId)
        } else {
            navArgs.approvers?.asList()?.let {
                binding.approvalListView.setApprovers(it)
                stopRefreshing()
            }
        }
    }

    private fun configureMainActivity() {
        getMainActivity()?.toolbar?.visibility = View.VISIBLE
        getMainActivity()?.setToolbarTitle(getString(R.string.approval))
    }

    /****** Observers ******/

    private val stepsObserver = Observer<ApprovalStepsResponse?> { response ->
        response?.let {
            // A null response falls through to showEmptyState instead of binding rows.
            binding.approvalListView.setSteps(it.approvalSteps, groupClickListener)
            binding.approvalListView.visibility = View.VISIBLE
        } ?: showEmptyState()

        // This sits outside both branches, so the refresh ends whether steps were bound or the
        // empty state was shown.
        stopRefreshing()
    }

    /****** Group Calls ******/

    private val groupClickListener: (List<Approver>?) -> Unit = { approvers: List<Approver>? ->
        ApprovalListDirections.groupApprovalAction(requestId = 0, (approvers ?: emptyList()).toTypedArray(), isGroupView = false).also {
            // The directions above use requestId 0 and isGroupView false, so the new screen takes
            // the flat branch and lists these approvers. Null approvers become an empty array.
            findNavController().navigate(it)
        }
    }

    /****** Binding ******/

    private fun bindView() = ApprovalListFragmentBinding.bind(requireView())
}
