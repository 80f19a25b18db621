package com.syrero.android.models.timeOff

/**
 * The body of a new time off request (or recorded time off): the type, the range, the amount of
 * each day and the notes.
 */
data class NewTimeOffRequestBody(
    val timeOffTypeId: String?,
    val start: String?,
    val end: String?,
    val status: String?,
    val dates: List<NewTimeOffRequestDate>?,
    val notes: List<NewTimeOffRequestNote>?
)
