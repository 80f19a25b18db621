/*
 * Builds a vertical stack of detail rows from a list of approval details, turning each detail into
 * one row config and handing it to a new ValvoLioDetailRow to bind. Each group yields at most one
 * row, and that row shows a single change type.
 */
package com.syrero.bamboo.features.inbox.genericApprovals

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import approvals.ApprovalChangeType
import approvals.ValvoLioDetailRowConfig
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetails

/**
 * Vertical list of subfields for a particular ValvoLio.
 * Wraps each subfield in a ValvoLioDetailRow.
 */
class ValvoLioDetailsList : LinearLayout {


    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        orientation = VERTICAL
    }

    /**
     * Adds a row for each detail, using its added, edited or deleted fields, checked in that order.
     */
    fun setDetails(details: List<ApprovalDetails>?) {
        // Rows are only appended and nothing is removed, so a second call adds rows after the
        // existing ones; a null list adds nothing.
        details?.forEach { fieldGroup ->
            val isLastRow = fieldGroup == details.firstOrNull()

            // isLastRow is true for the first group, or any group equal to it, not the final one.
            // The first non-empty list among added, edited and deleted wins; for example a group
            // with empty added, one edited and one deleted field becomes a single EDITED row, and
            // its deleted field is not shown. Every row receives the group's old list.
            val rowConfig = when {
                !fieldGroup.added.isNullOrEmpty() -> ValvoLioDetailRowConfig(
                    displayName = fieldGroup.displayName,
                    changeType = ApprovalChangeType.ADDED,
                    detail = fieldGroup.added,
                    oldDetail = fieldGroup.old,
                    isLastRow = isLastRow
                )
                !fieldGroup.edited.isNullOrEmpty() -> ValvoLioDetailRowConfig(
                    displayName = fieldGroup.displayName,
                    changeType = ApprovalChangeType.EDITED,
                    detail = fieldGroup.edited,
                    oldDetail = fieldGroup.old,
                    isLastRow = isLastRow
                )
                !fieldGroup.deleted.isNullOrEmpty() -> ValvoLioDetailRowConfig(
                    displayName = fieldGroup.displayName,
                    changeType = ApprovalChangeType.DELETED,
                    detail = fieldGroup.deleted,
                    oldDetail = fieldGroup.old,
                    isLastRow = isLastRow
                )
                else -> null
            }

            // A group whose added, edited and deleted lists are all null or empty produces no row.
            if (rowConfig != null) {
                val approvalDetailRow = ValvoLioDetailRow(context)
                approvalDetailRow.bindDetails(rowConfig)
                addView(approvalDetailRow)
            }
        }
    }
}
