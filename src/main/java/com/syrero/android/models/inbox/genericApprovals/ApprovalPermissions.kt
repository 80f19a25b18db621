/*
 * Nullable flags for approving, denying, viewing, editing and cancelling an approval.
 */
package com.syrero.android.models.inbox.genericApprovals

data class ApprovalPermissions(
    val canApprove: Boolean?,
    val canDeny: Boolean?,
    val canView: Boolean?,
    val canEdit: Boolean?,
    val canCancel: Boolean?
)
