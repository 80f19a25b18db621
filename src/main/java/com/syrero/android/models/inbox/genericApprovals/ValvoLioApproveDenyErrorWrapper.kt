package com.syrero.android.models.inbox.genericApprovals

import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.timeOff.EDIT_TYPE

/**
 * The error body of a refused approve or deny.
 */
data class ValvoLioApproveDenyErrorWrapper(
    val error: ValvoLioApproveDenyError?
)

/**
 * Why an approve or deny was refused; when other approvers would be bypassed, the steps they
 * hold.
 */
data class ValvoLioApproveDenyError(
    val code: EDIT_TYPE?,
    val message: String?,
    val approvalStepsBeingBypassed: List<ApprovalStep>?
)
