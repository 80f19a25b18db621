package app.inbox.approvallist

import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.Approver

/**
 * State holder for the approval list screen.
 */
data class ApprovalListState(
    val approvalSteps: List<ApprovalStep> = listOf(),
    val approverList: List<Approver> = listOf(),
    val groupName: String = "",
)
