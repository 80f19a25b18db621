/*
 * Shows one employee table as a summary card, with an optional drill-down tap on the whole card
 * and an optional total rewards button. The layout is inflated once when the view is created. bind
 * then fills in the content and decides which click handlers and icons are active, so it can
 * safely be called again on the same view.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActionButtonBaseBinding
import app.fields.display.EmployeeTableDisplayModel
import app.tables.rows.renderTable

class HistoryTableSummaryView : ConstraintLayout {

    private val binding: ActionButtonBaseBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs inside each constructor after super, and attaches the inflated layout to this view.
     */
    init {
        binding = ActionButtonBaseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun onSummaryClick(onClicked: () -> Unit, view: View?) {
        onClicked.invoke()
    }

    private fun onTotalRewardsClick(onTotalRewardsClicked: (String) -> Unit, displayModel: EmployeeTableDisplayModel, view: View?) {
        onTotalRewardsClicked.invoke(displayModel.employeeId)
    }

    /**
     * Both branches set the listener and the visibility. A view rebound with a different flag
     * therefore drops its earlier handler and icon state.
     */
    private fun bindDrillDown(allowDrillDown: Boolean, onClicked: () -> Unit) {
        if (allowDrillDown) {
            binding.root.setOnClickListener { onSummaryClick(onClicked, it) }
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.root.setOnClickListener(null)
            binding.iconImage.visibility = View.GONE
        }
    }

    fun bind(
        displayModel: EmployeeTableDisplayModel,
        onClicked: () -> Unit,
        shouldShowTotalRewards: Boolean,
        onTotalRewardsClicked: (String) -> Unit
    ) {
        binding.contentLayout.renderTable(displayModel)

        bindDrillDown(displayModel.canCreate, onClicked)

        // The button appears only when the caller allows it and the alias is exactly
        // "compensation". Any other case hides the button and clears its listener.
        if (shouldShowTotalRewards && displayModel.getApiAlias() == "compensation") {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener { onTotalRewardsClick(onTotalRewardsClicked, displayModel, it) }
        } else {
            binding.actionButton.setOnClickListener(null)
            binding.actionButton.visibility = View.GONE
        }
    }
}
