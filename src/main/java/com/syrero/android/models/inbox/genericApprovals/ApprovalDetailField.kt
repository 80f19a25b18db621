/*
 * Pair of nullable strings naming an approval field and its change.
 */
package com.syrero.android.models.inbox.genericApprovals

data class ApprovalDetailField(
    val field: String?,
    val change: String?
)
