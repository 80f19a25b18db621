package com.syrero.android.models.timeOff

/**
 * The body of a change to an existing time off request.
 */
data class EditTimeOffRequestBody(
    val timeOffTypeId: String?,
    val start: String?,
    val end: String?,
    val dates: List<NewTimeOffRequestDate>?,
    val notes: List<NewTimeOffRequestNote>?
)
