/*
 * Vertical, rounded-border list that shows one text row per approval step, with thin dividers
 * between rows. A row shows the step's group name through a "waiting" string if a group is set,
 * and otherwise the first approver's display name.
 */
package com.syrero.bamboo.features.inbox.approveDeny

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.ApprovalStep

class BypassApproveDenyListView : LinearLayout {

    /**
     * Raw pixel offset shared by the label padding and the divider margin, so dividers line up
     * with the text start.
     */
    private val indent = 40

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
    }

    private fun ApprovalStep.createStepLabel(): TextView {
        // A group takes precedence over individual approvers. With no group and no approvers, the
        // name is null and the label shows no text.
        val name =
            if (group != null)
                context.getString(R.string.person_waiting, group?.name)
            else
                approvers?.elementAtOrNull(0)?.displayName

        return TextView(context).apply {
            text = name
            setTextColor(context.getColor(R.color.gray800))

            setPadding(indent, 30 ,  20 , 30)
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    private fun getDivider(): View {
        return View(context).apply {
            // A one-pixel line starting at the same indent as the labels.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).apply {
                marginStart = indent
            }
            setPadding(indent,0,0,0)
            setBackgroundColor(context.getColor(R.color.gray300))
        }
    }

    /**
     * A null or empty list leaves only the background set. Calling this again appends rows without
     * removing earlier ones.
     */
    fun populateSteps(approvers: List<ApprovalStep>?) {
        background =  context.getDrawable(R.drawable.background_border_radius)

        approvers?.forEach {
            addView(it.createStepLabel())

            // Compared by equality, so no divider follows the last step, or any earlier step equal
            // to it.
            if (it != approvers.last())
                addView(getDivider())
        }
    }
}
