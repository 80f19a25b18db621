/*
 * Approval status text, with the time and user id of its last change.
 */
package com.syrero.android.models.inbox.genericApprovals

import java.util.Calendar

data class ApprovalStatus(
    val status: String?,
    val lastChanged: Calendar?,
    val lastChangedByUserId: String?
)
