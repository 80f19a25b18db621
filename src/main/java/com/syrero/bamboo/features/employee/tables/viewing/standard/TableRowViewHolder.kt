package com.syrero.bamboo.features.employee.tables.viewing.standard

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.fields.display.RowFieldSummaryDisplayModel
import app.fields.display.StandardTableSummaryDisplayModel
import app.util.getDimenPixelSize
import com.syrero.bamboo.R
import employee.details.EmployeeDetailsDirections

/**
 * A view holder for an employee's table row in the summary view.
 */
class TableRowViewHolder(private val summaryView: RowFieldSummaryView) : RecyclerView.ViewHolder(summaryView)
{
    companion object
    {
        /**
         * Creates a view holder used to display employee data in the table snapshot.
         */
        fun create(context: Context, rowHeight: Int): TableRowViewHolder
        {
            // Row width is the screen width less the summary view's spacing.
            val width = Resources.getSystem().displayMetrics.widthPixels - StandardTableSummaryView.getTotalWidth()
            // Height is the smaller of rowHeight and the editable field input height.
            val height = minOf(rowHeight, context.getDimenPixelSize(R.dimen.editable_field_input_height))
            return TableRowViewHolder(RowFieldSummaryView(context).apply {
                layoutParams = ViewGroup.LayoutParams(width, height)
            })
        }
    }

    fun bind(
        display: RowFieldSummaryDisplayModel,
        tableDisplayModel: StandardTableSummaryDisplayModel,
        onDrillDown: () -> Unit
    )
    {
        summaryView.bind(
            display,
            tableDisplayModel.getMaxSummaryCount()
        ) {
            // A row with no edit params does not react to taps: onDrillDown is not called and
            // there is no navigation.
            val rowParams = tableDisplayModel.buildRowParams(display.row)
            if (rowParams != null)
            {
                // Called before navigating, so the caller can record state while this view is
                // still attached.
                onDrillDown.invoke()
                val directions = EmployeeDetailsDirections.standardRowAction(rowParams)
                // Throws IllegalStateException if no NavController is found for this view.
                Navigation.findNavController(summaryView).navigate(directions)
            }
        }
    }
}
