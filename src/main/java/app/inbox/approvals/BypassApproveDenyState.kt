/*
 * Holds the approval flag and the approval steps to display.
 */
package app.inbox.approvals

import com.syrero.android.models.inbox.ApprovalStep

data class BypassApproveDenyState(
    val isApproval: Boolean = false,
    val approvalSteps: List<ApprovalStep> = listOf(),
)
