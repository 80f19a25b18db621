/*
 * Approve/deny variant of the follow-up comment modal, driven by navigation arguments. isApproved
 * selects the title, icon and tint (approve or cancel styling), and requestId is passed to the
 * view model's factory.
 */
package com.syrero.bamboo.features.inbox.approveDeny

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.approval.args.ApproveDenyCommentFragmentArgs
import approvals.AddApprovalCommentViewModel
import approvals.AddApprovalCommentViewModelFactory
import com.syrero.bamboo.R

class ApproveDenyCommentFragment : AddFollowUpCommentFragment() {

    private val args: ApproveDenyCommentFragmentArgs by navArgs()

    /**
     * The factory receives requestId, so each saved comment is attached to the request given in
     * the arguments.
     */
    override val commentViewModel: AddApprovalCommentViewModel by viewModels(
        factoryProducer = { AddApprovalCommentViewModelFactory(args.requestId) }
    )

    override fun getTitleText(): String = getString(if (args.isApproved) R.string.timeoff_request_approve_title else R.string.comment_cancel_title)
    override fun getIconRes(): Int = if (args.isApproved) R.drawable.check_square else R.drawable.cancel_square
    override fun getIconTintRes(): Int = if (args.isApproved) R.color.green500 else R.color.red500
}
