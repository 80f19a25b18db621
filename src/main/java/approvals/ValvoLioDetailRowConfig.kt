/*
 * Holds one detail row's display name, change type, detail and oldDetail field lists, and last-row
 * flag, all nullable.
 */
package approvals

import com.syrero.android.models.inbox.genericApprovals.ApprovalDetailField

data class ValvoLioDetailRowConfig(
    val displayName: String?,
    val changeType: ApprovalChangeType?,
    val detail: List<ApprovalDetailField>?,
    val oldDetail: List<ApprovalDetailField>?,
    val isLastRow: Boolean?
)
