/*
 * Response holding an optional result string from the reschedule call.
 */
package com.syrero.android.services

data class RescheduleEmailResponse(
    val result: String?
)
