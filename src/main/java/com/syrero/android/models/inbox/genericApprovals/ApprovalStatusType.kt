/*
 * Ties each approval state to the exact status string it carries.
 */
package com.syrero.android.models.inbox.genericApprovals

enum class ApprovalStatusType(val status: String) {
    Approved("Approved"),
    Pending("Pending")
}
