package com.syrero.android.models.inbox.genericApprovals

/**
 * The details of a generic approval request.
 */
data class ValvoLioDetailsResponse(
    val request: ValvoLioDetailRequest?
)
