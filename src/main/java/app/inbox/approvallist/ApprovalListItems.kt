package app.inbox.approvallist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import bradatia.showApproverRowDetailView
import bradatia.showApproverRowView
import bradatia.showGroupRowView
import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.Approver

/**
 * LazyListScope extension functions for adding approval list items to the lazy column.
 */

/**
 * Adds approval steps to the lazy list scope.
 */
fun LazyListScope.addApprovalSteps(
    steps: List<ApprovalStep>,
    onGroupClickListener: (List<Approver>, String?) -> Unit
) {
    // An empty list skips the loop, so steps.last() below is never called on it.
    steps.forEach { approvalStep ->
        if (approvalStep.group == null) {
            // A step with no group gets one row per approver; null approvers add no rows, though
            // the separator still follows.
            val approvers = approvalStep.approvers ?: emptyList()
            addApproverRows(approvers)
        } else {
            groupItem(approvalStep, onGroupClickListener)
        }
        
        // Item between steps (but not after the last one)
        if (approvalStep != steps.last()) {
            // Three steps give two separators; a single step gives none.
            item {
                stepArrowItem()
            }
        }
    }
}

/**
 * Adds approver detail view items.
 */
fun LazyListScope.addApproverItems(approvers: List<Approver>) {
    items(approvers) { approver ->
        showApproverRowDetailView(approver)
    }
}

/**
 * Adds approver list rows.
 */
private fun LazyListScope.addApproverRows(approvers: List<Approver>) {
    items(approvers) { approver ->
        showApproverRowView(approver)
    }
}

/**
 * Adds a group row item.
 */
private fun LazyListScope.groupItem(
    approvalStep: ApprovalStep,
    onGroupClickListener: (List<Approver>, String?) -> Unit
) {
    item {
        showGroupRowView(approvalStep, onGroupClickListener)
    }
}
