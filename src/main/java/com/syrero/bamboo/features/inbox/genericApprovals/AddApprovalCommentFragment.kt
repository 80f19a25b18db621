/*
 * Fits the shared add-comment screen to approvals by supplying the approval hint and a view model
 * built for the request id from the navigation arguments.
 */
package com.syrero.bamboo.features.inbox.genericApprovals

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import approvals.AddApprovalCommentFragmentArgs
import approvals.AddApprovalCommentViewModel
import approvals.AddApprovalCommentViewModelFactory
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedFunctionality.comments.AddCommentFragment

/**
 * Fragment to add a comment to an approval
 */
internal class AddApprovalCommentFragment : AddCommentFragment() {
    private val approvalViewModel: AddApprovalCommentFragmentArgs by navArgs<AddApprovalCommentFragmentArgs>()
    /**
     * The factory reads requestId only when this view model is first created, so the navigation
     * arguments must exist by then.
     */
    private val commentViewModel: AddApprovalCommentViewModel by viewModels {
        AddApprovalCommentViewModelFactory(approvalViewModel.requestId)
    }

    override val viewModel: AddApprovalCommentViewModel
        get() = commentViewModel

    override val hintText: String
        get() = getString(R.string.approve_add_comment_hint)
}
