package com.syrero.android.models.timeOff

/**
 * Every field may be null; request ids here are Int, while OverlappingTimeOffRequest holds String
 * ids.
 */
data class SuccessResponse(
    val code: EDIT_TYPE?,
    val message: String?,
    val supersededEmployeeTimeOffRequestId: Int?,
    val newEmployeeTimeOffRequestId: Int?,
    val approvers: List<TimeOffApprover>?
)
