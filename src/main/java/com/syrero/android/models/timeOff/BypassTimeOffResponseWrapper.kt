package com.syrero.android.models.timeOff

/**
 * The reply to approving or denying time off; when other approvers would be bypassed, the error
 * names them.
 */
data class BypassTimeOffResponseWrapper(
    val error: BypassTimeOffError?
)

/**
 * Why an approval was held back, and the approval steps (by step id) it would bypass.
 */
data class BypassTimeOffError(
    val code: EDIT_TYPE?,
    val message: String?,
    val approvalStepsBeingBypassed: Map<String, BypassedApprovalStep>?
)

/**
 * An approval step that would be bypassed, with its approvers.
 */
data class BypassedApprovalStep(
    val users: List<BypassingUser>?,
    val approvalBy: String? = null
)

/**
 * An approver who would be bypassed.
 */
data class BypassingUser(
    val name: String?,
    val photo: String?,
    var approvalBy: String?
)
