/*
 * Shows the header above one history row: an effective-date label in the company color and an
 * action button for editing the row. bind sets the date text first and then the button's
 * visibility and click handler. A value in endDate switches the label from a single date to a
 * from-to range.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import com.syrero.android.models.fields.RowField
import app.ui.binding.VisibilityLabelBinding
import app.fields.display.HistoryRowHeaderDisplayModel
import app.util.formatMonthDayYear
import app.util.getCompanyColor

class HistoryRowHeaderView : ConstraintLayout {

    private val binding = VisibilityLabelBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private fun bindEditHandler(displayModel: HistoryRowHeaderDisplayModel, editHandler: (RowField) -> Unit) {
        // The button shows only when the row is editable and has a rowId.
        binding.setVisible(displayModel.isEditable && displayModel.rowId != null)
        // When the row is not editable, row is null and the listener is cleared, so a view that is
        // bound again does not keep an earlier row's handler.
        val row = displayModel.row.takeIf { displayModel.isEditable }
        if (row != null) {
            binding.actionButton.setOnClickListener {
                editHandler(row)
            }
        } else {
            binding.actionButton.setOnClickListener(null)
        }
    }

    private fun bindDates(displayModel: HistoryRowHeaderDisplayModel) {
        val endDate = displayModel.endDate
        // With an end date the label shows a range, for example from the effective date to the end
        // date; a missing effective date becomes an empty string in either format.
        if (endDate != null) {
            binding.labelText.text = context.getString(
                R.string.effective_from_to,
                displayModel.effectiveDate?.formatMonthDayYear() ?: "",
                endDate.formatMonthDayYear()
            )
        } else {
            binding.labelText.text = context.getString(
                R.string.effective_date,
                displayModel.effectiveDate?.formatMonthDayYear() ?: ""
            )
        }
        binding.labelText.setTextColor(getCompanyColor())
    }

    fun bind(displayModel: HistoryRowHeaderDisplayModel, editHandler: (RowField) -> Unit) {
        bindDates(displayModel)

        bindEditHandler(displayModel, editHandler)
    }
}
