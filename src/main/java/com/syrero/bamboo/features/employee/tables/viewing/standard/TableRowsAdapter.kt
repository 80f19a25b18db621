/*
 * Shows the table model's firstRows list without paging. The summary view places these rows ahead
 * of any paged rows in its ConcatAdapter, using the same holder sizing and drill-down callback as
 * the paging adapter.
 */
package com.syrero.bamboo.features.employee.tables.viewing.standard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fields.display.StandardTableSummaryDisplayModel

/**
 * Handles the first rows of the table.
 */
class TableRowsAdapter(
    private val tableDisplayModel: StandardTableSummaryDisplayModel,
    private val onDrillDown: () -> Unit
) : RecyclerView.Adapter<TableRowViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder
    {
        return TableRowViewHolder.create(
            parent.context,
            tableDisplayModel.getMaxSummaryCount()
        )
    }

    override fun onBindViewHolder(holder: TableRowViewHolder, position: Int)
    {
        // getOrNull makes a position past the end of firstRows skip binding instead of throwing.
        val fieldDisplay = tableDisplayModel.firstRows.getOrNull(position)
        fieldDisplay?.let { holder.bind(it, tableDisplayModel, onDrillDown) }
    }

    /**
     * The count is read from firstRows on every call, but the adapter sends no change
     * notifications when that list changes.
     */
    override fun getItemCount() = tableDisplayModel.firstRows.size
}
