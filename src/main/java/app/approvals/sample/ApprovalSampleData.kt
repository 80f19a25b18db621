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
        approvalId = "",
        changeDescription = "Eli Vanto"
    )

    /**
     * Sample approval request for employee information changes
     */
    val sampleState = run {
        // The three sections fill different mixes of row lists: current only, pending with updated
        // rows, and other rows with updated rows. This lets one preview show each layout.
        val contactChanges = listOf(
            ApprovalDetails(
                title = "Work Information",
                currentValueRows = listOf(
                    ApprovalDetailField(label = "Department", value = "Engineering"),
                    ApprovalDetailField(label = "Job Title", value = "Senior Android Developer")
                ),
                pendingValueRows = null,
                otherRows = null,
                pendingUpdatedRows = null
            ),
            ApprovalDetails(
                title = "Contact Information",
                currentValueRows = null,
                pendingValueRows = listOf(
                    ApprovalDetailField(label = "Phone Number", value = "555-123-4567"),
                    ApprovalDetailField(label = "Email", value = "eli.vanto@example.com")
                ),
                otherRows = null,
                pendingUpdatedRows = listOf(
                    ApprovalDetailField(label = "Phone Number", value = "555-987-6543"),
                    ApprovalDetailField(label = "Email", value = "e.vanto@example.com")
                )
            ),
            ApprovalDetails(
                title = "Emergency Contact",
                currentValueRows = null,
                pendingValueRows = null,
                otherRows = listOf(
                    ApprovalDetailField(label = "Name", value = "Thrawn"),
                    ApprovalDetailField(label = "Relationship", value = "Supervisor")
                ),
                pendingUpdatedRows = listOf(
                    ApprovalDetailField(label = "Name", value = "Thrawn"),
                    ApprovalDetailField(label = "Relationship", value = "Supervisor")
                )
            )
        )

        // Two approvers, so the approver counter has more than one step to show.
        val approverCounts = ApproverCounts(
            currentApproverIndex = 1,
            totalApprovers = 2
        )

        // Fields left out here take ValvoLioState's defaults. approvalId stays empty, as in
        // emptyState.
        ValvoLioState(
            approvalId = "",
            changeDescription = "Eli Vanto",
            requestDetails = contactChanges,
            requestedBy = "John Doe",
            approverCounts = approverCounts,
            approverName = "Eli Vanto's Manager",
            areWeUnexpectedNewAlert = false
        )
    }
}
