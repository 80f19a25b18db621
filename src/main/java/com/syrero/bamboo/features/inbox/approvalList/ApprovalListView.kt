/*
 * Renders an approval chain as a vertical stack of RowView rows. setSteps adds one row per step,
 * with a group step collapsed into a single clickable row and a step without a group expanded into
 * one status row per approver. An arrow row separates consecutive steps. setApprovers instead
 * lists approvers with their job titles. Both entry points clear existing children first, so each
 * call replaces the content.
 */
package com.syrero.bamboo.features.inbox.approvalList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.Approver
import com.syrero.bamboodata.models.inbox.genericApprovals.ApprovalStatusType
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RowModel
import app.util.DimensionUtils

class ApprovalListView : LinearLayout {
    /**
     * Each constructor forces vertical orientation, so rows stack top to bottom however the view
     * is created.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
    }

    /****** Factory ******/

    private fun createGroupRow(step: ApprovalStep): View = RowView(context).apply {
        // The group row shows the group name and, from the helpers below, an approval summary with
        // a matching tint.
        bindConfig(RowModel(
            leftConfig = LeftConfig.WrappedIcon(R.drawable.ic_people_fill),
            middleConfig = MiddleConfig.NameAndDescription(
                name = step.group?.name.orEmpty(),
                description = groupStatusText(step.approvers),
                descriptionTintResId = groupStatusColor(step.approvers)
            ),
            rightConfig = null,
            showDivider = false
        ))
    }

    /**
     * Plain approver rows show the job title instead of a status and draw a divider, unlike the
     * status rows.
     */
    private fun createApproverRow(approver: Approver): View = RowView(context).apply {
        bindConfig(RowModel(
            leftConfig = LeftConfig.Avatar(approver.photoUrl),
            middleConfig = MiddleConfig.NameAndDescription(
                name = approver.displayName.orEmpty(),
                description = approver.jobTitle
            ),
            rightConfig = null,
            showDivider = true
        ))
    }

    /**
     * Status rows derive both the text and the tint from whether the approver's status differs
     * from Pending.
     */
    private fun createApproverStatusRow(approver: Approver): View = RowView(context).apply {
        bindConfig(RowModel(
            leftConfig = LeftConfig.Avatar(approver.photoUrl),
            middleConfig = MiddleConfig.NameAndDescription(
                name = approver.displayName.orEmpty(),
                description = approverStatusText(approver),
                descriptionTintResId = approverStatusColor(approver)
            ),
            rightConfig = null,
            showDivider = false
        ))
    }

    /**
     * The arrow has no middle content, and the margin and padding calls below adjust its placement
     * within the row.
     */
    private fun getStepArrowView(): View = RowView(context).apply {
        bindConfig(RowModel(
            leftConfig = LeftConfig.VectorImage(R.drawable.ic_arrow_down, R.color.neutral85),
            middleConfig = null,
            rightConfig = null,
            showDivider = false
        ))
        // The margin is given in dp and converted to pixels so it scales with screen density.
        setMiddleMargin(DimensionUtils.dpToPx(30))
        resetPadding()
    }

    /****** Actions ******/

    fun setSteps(steps: List<ApprovalStep>?, onGroupClickListener: (List<Approver>?) -> Unit) {
        // Clearing first means repeated observer deliveries replace the rows instead of appending
        // duplicates.
        removeAllViews()

        // A null list leaves the view empty. With three steps, arrows go after the first and
        // second only, giving five rows if each step is a group.
        steps?.forEach { step ->
            if (step.group == null) {
                step.approvers?.forEach { approver ->
                    addView(createApproverStatusRow(approver))
                }
            } else {
                // Only group rows get a click listener, and it hands that step's approvers to the
                // caller.
                addView(createGroupRow(step).apply {
                    setOnClickListener { handleGroupClick(onGroupClickListener, step, it) }
                })
            }

            // The comparison uses equals, so any step equal to the last one also gets no arrow
            // after it.
            if (step != steps.last()) {
                addView(getStepArrowView())
            }
        }
    }

    /**
     * The list is rendered in the given order, and an empty list leaves the view blank.
     */
    fun setApprovers(approvers: List<Approver>) {
        removeAllViews()

        approvers.forEach {
            addView(createApproverRow(it))
        }
    }

    /****** Events ******/

    private fun handleGroupClick(
        onGroupClickListener: (List<Approver>?) -> Unit,
        step: ApprovalStep,
        clickedView: View?
    ) {
        onGroupClickListener.invoke(step.approvers)
    }

    /****** Helpers ******/

    private fun groupStatusText(approvers: List<Approver>?): String {
        // The summary names the first approver whose status is anything other than Pending. A null
        // list, an empty list or an all-pending list yields the pending text.
        val approver = approvers?.firstOrNull { it.status != ApprovalStatusType.Pending.status }

        return approver?.let {
            context.getString(R.string.approval_approved_by, it.displayName)
        } ?: context.getString(R.string.pending)
    }

    @ColorRes
    private fun groupStatusColor(approvers: List<Approver>?): Int = if (hasApprovedApprover(approvers)) {
        R.color.hezreWhite
    } else {
        R.color.neutral65
    }

    private fun hasApprovedApprover(approvers: List<Approver>?): Boolean =
        approvers?.firstOrNull { it.status == ApprovalStatusType.Approved.status } != null

    /**
     * Any status other than Pending is shown with the approved text.
     */
    private fun approverStatusText(approver: Approver): String = if (approver.status != ApprovalStatusType.Pending.status) {
        context.getString(R.string.approved)
    } else {
        context.getString(R.string.pending)
    }

    @ColorRes
    private fun approverStatusColor(approver: Approver): Int = if (approver.status != ApprovalStatusType.Pending.status) {
        R.color.hezreWhite
    } else {
        R.color.neutral65
    }
}
