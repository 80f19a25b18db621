/*
 * Immutable snapshot of one approval request's screen: the employee and requester names, the
 * detail rows and comments, the approver data, and the flags for an approve/deny submission. Every
 * field has a default, so an empty instance can seed the view model's flow.
 */
package app.inbox.valvoLio

import com.syrero.android.models.InboxComment
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetails
import com.syrero.bamboodata.models.inbox.genericApprovals.ApproverCounts
import java.util.Calendar

data class ValvoLioState(
    val employeePhotoUrl: String = "",
    val employeeDisplayName: String = "",
    val approvalDetails: List<ApprovalDetails> = emptyList(),
    val comments: List<InboxComment> = emptyList(),
    val requesterDisplayName: String = "",
    val requestedDate: Calendar = Calendar.getInstance(),
    val approverCounts: ApproverCounts? = null,
    val singleApproverName: String = "",
    val isApproverMe: Boolean = false,
    val isApprovalLoading: Boolean = false,
    val showApprovalMessage: Boolean = false,
    val isApproval: Boolean = false
)
