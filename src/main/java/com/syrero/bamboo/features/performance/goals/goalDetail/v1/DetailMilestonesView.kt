/*
 * Renders a goal's milestones as a vertical list of checkbox rows with dividers between them,
 * inside an inflated simple row layout. Each call to setMilestones rebuilds the whole list. Open
 * goals get clickable rows that report the milestone id and its requested new state to the
 * caller's callback. Closed goals get rows with no click listener and disabled colours.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail.v1

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.syrero.bamboo.R
import app.ui.binding.SimpleRowBinding
import com.syrero.android.models.performance.goals.GoalMilestone
import components.createDivider
import app.goals.ui.CheckboxEndConfig
import app.util.getCompanyColor

class DetailMilestonesView : LinearLayout {
    /**
     * Inflated and attached to this layout as the view is built, before any constructor body runs;
     * setMilestones fills its contentLayout.
     */
    private val binding = SimpleRowBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    fun setMilestones(
        milestones: List<GoalMilestone>?,
        isClosedGoal: Boolean,
        onMilestoneClicked: (Int?, Boolean) -> Unit
    ) {
        // Cleared first so that calling this again for each new goal detail replaces the rows
        // rather than adding to them; a null list leaves the area empty but still sets the message
        // colour.
        binding.contentLayout.removeAllViews()
        if (isClosedGoal) {
            binding.messageText.setTextColor(context.getColor(R.color.gray_1))
        } else {
            binding.messageText.setTextColor(getCompanyColor())
        }
        milestones?.let { groupedMilestones ->
            groupedMilestones.forEach {
                // A milestone counts as complete only when it has a completion time; the title
                // falls back to an empty string below.
                val isMilestoneComplete = it.completedDateTime != null
                val checkboxEndView = CheckboxEndView(context).apply {
                    bind(
                        CheckboxEndConfig(
                            it.title ?: "",
                            isMilestoneComplete,
                            false
                        ),
                        true
                    )
                }
                // Closed goals get no click listener, so their milestones cannot be toggled from
                // here.
                if (!isClosedGoal) {
                    checkboxEndView.setOnClickListener { view ->
                        onCheckboxClick(isMilestoneComplete, onMilestoneClicked, it, view)
                    }
                } else {
                    checkboxEndView.setDisabledColors()
                }
                binding.contentLayout.addView(checkboxEndView)
                // Each milestone is compared with the last element, so no divider follows the
                // final row.
                if (it != groupedMilestones.last()) {
                    binding.contentLayout.addView(
                        createDivider(
                            context = context,
                            leftStartMarginDp = 45
                        )
                    )
                }
            }
        }
    }

    /**
     * Reports the state the user wants, the opposite of the current one: a completed milestone
     * with id 7 yields (7, false).
     */
    private fun onCheckboxClick(
        isMilestoneComplete: Boolean,
        onMilestoneClicked: (Int?, Boolean) -> Unit,
        milestone: GoalMilestone,
        view: View?
    ) {
        onMilestoneClicked.invoke(
            milestone.id,
            !isMilestoneComplete
        )
    }

}
