/*
 * Provides a fixed sample ValvoLioState for an employee information change request. The state is
 * built once, when the object is first initialized, and is then shared through sampleState. It
 * combines three ApprovalDetails sections, approver counts, a requester name and a single approver
 * name, and every other ValvoLioState field keeps its default.
 */
package app.approvals.sample

import app.inbox.valvoLio.ValvoLioState
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetailField
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetails
import com.syrero.bamboodata.models.inbox.genericApprovals.ApproverCounts

/**
 * Data holder for the sample approval request
 */
object ApprovalSampleData {
    /**
     * Empty approval state
     */
    private val emptyState = ValvoLioState(
        employeePhotoUrl = "",
        employeeDisplayName = "Eli Vanto"
    )

    /**
     * Sample approval request for employee information changes
     */
    val sampleState = run {
        // Each section fills a different mix of the old, added, deleted and edited lists and
        // leaves the rest null. The first has only old values. The second has added and edited
        // entries for the same two fields. The third has deleted and edited entries with identical
        // values. Together they fill every list at least once.
        val contactChanges = listOf(
            ApprovalDetails(
                displayName = "Work Information",
                old = listOf(
                    ApprovalDetailField(field = "Department", change = "Engineering"),
                    ApprovalDetailField(field = "Job Title", change = "Senior Android Developer")
                ),
                added = null,
                deleted = null,
                edited = null
            ),
            ApprovalDetails(
                displayName = "Contact Information",
                old = null,
                added = listOf(
                    ApprovalDetailField(field = "Phone Number", change = "555-123-4567"),
                    ApprovalDetailField(field = "Email", change = "eli.vanto@example.com")
                ),
                deleted = null,
                edited = listOf(
                    ApprovalDetailField(field = "Phone Number", change = "555-987-6543"),
                    ApprovalDetailField(field = "Email", change = "e.vanto@example.com")
                )
            ),
            ApprovalDetails(
                displayName = "Emergency Contact",
                old = null,
                added = null,
                deleted = listOf(
                    ApprovalDetailField(field = "Name", change = "Thrawn"),
                    ApprovalDetailField(field = "Relationship", change = "Supervisor")
                ),
                edited = listOf(
                    ApprovalDetailField(field = "Name", change = "Thrawn"),
                    ApprovalDetailField(field = "Relationship", change = "Supervisor")
                )
            )
        )

        // One approval is already given and two are still waiting, so the counts add up to 1 + 2 =
        // 3 approvers, held alongside singleApproverName in the same state.
        val approverCounts = ApproverCounts(
            alreadyApprovedCount = 1,
            waitingForApprovalCount = 2
        )

        // Fields left out here take ValvoLioState's defaults. employeePhotoUrl stays empty, as in
        // emptyState.
        ValvoLioState(
            employeePhotoUrl = "",
            employeeDisplayName = "Eli Vanto",
            approvalDetails = contactChanges,
            requesterDisplayName = "John Doe",
            approverCounts = approverCounts,
            singleApproverName = "Eli Vanto's Manager",
            showApprovalMessage = false
        )
    }
}
