package com.syrero.android.models.timeOff

/**
 * The reply to a change of a time off request: the outcome, and the request that replaced the old
 * one.
 */
data class EditTimeOffRequestResponse(
    val success: SuccessResponse?,
    val request: TimeOffRequest?
)
