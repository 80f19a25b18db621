/*
 * Binds rows that arrive through paging to TableRowViewHolder, diffing them with ItemDiffCallback.
 * Every holder is sized from the table model's maximum summary count, and each bind passes the
 * drill-down callback through.
 */
package com.syrero.bamboo.features.employee.tables.viewing.standard

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.fields.display.RowFieldSummaryDisplayModel
import app.fields.display.StandardTableSummaryDisplayModel
import app.tablerow.ItemDiffCallback

class TableDisplayAdapter(
    private val tableDisplayModel: StandardTableSummaryDisplayModel,
    private val onDrillDown: () -> Unit
) :
    PagingDataAdapter<RowFieldSummaryDisplayModel, TableRowViewHolder>(ItemDiffCallback)
{
    override fun onBindViewHolder(holder: TableRowViewHolder, position: Int)
    {
        val fieldDisplay = getItem(position)
        // getItem can return null for a position not yet loaded. Binding is then skipped and the
        // holder keeps whatever it showed before.
        fieldDisplay?.let { holder.bind(it, tableDisplayModel, onDrillDown) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder
    {
        return TableRowViewHolder.create(
            parent.context,
            tableDisplayModel.getMaxSummaryCount()
        )
    }
}
