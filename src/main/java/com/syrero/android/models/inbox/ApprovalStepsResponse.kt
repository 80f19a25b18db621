/*
 * Holds a workflow instance id with its approval steps, which are empty by default.
 */
package com.syrero.android.models.inbox

data class ApprovalStepsResponse(
    val workflowInstanceId: Int?,
    val approvalSteps: List<ApprovalStep> = emptyList()
)
