/*
 * Shows a vertical list that starts with an icon-and-subtitle header and adds one clickable row
 * per milestone. Each row passes its own milestone back to the caller's click callback.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal.v1

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.IconTextItemBinding
import com.syrero.android.models.performance.goals.PostedMilestone
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.MiddleConfig
import ui.row.RowModel
import app.util.getCompanyColor

class AddUpdateMilestonesView : LinearLayout {

    /**
     * The header is inflated and attached while the view is constructed, so it is always the first
     * child and the milestone rows follow it.
     */
    private val binding = IconTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        orientation = VERTICAL
    }

    /**
     * Each call tints the header with the company color and appends rows; rows that already exist
     * are not removed, so binding the same two milestones twice shows four rows. A null list adds
     * no rows.
     */
    fun bindMilestones(milestones: List<PostedMilestone>?, onMilestoneClicked: (PostedMilestone) -> Unit) {
        binding.subtitleText.setTextColor(getCompanyColor())
        binding.iconImage.setColorFilter(getCompanyColor())
        milestones?.forEach { milestone ->
            val rowConfig = RowModel(
                null,
                null,
                MiddleConfig.Standard(milestone.title.toString(), null, null),
                null,
                true
            )
            val rowView = RowView(context).apply {
                bindConfig(rowConfig)
                // Each row's listener captures its own milestone, so a tap reports that milestone.
                setOnClickListener { onMilestoneClicked(milestone) }
            }


            addView(rowView)

        }
    }
}
