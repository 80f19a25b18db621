/*
 * Pairs each approval state with the status text it carries.
 */
package com.syrero.bamboodata.models.inbox.genericApprovals

enum class ApprovalStatusType(val status: String) {
    Approved("Approved"),
    Pending("Pending")
}
