/*
 * Lets a RecyclerView diff row summary models: two models count as the same item when their row
 * ids match, and as unchanged only when the models are equal.
 */
package app.tablerow

import androidx.recyclerview.widget.DiffUtil
import app.fields.display.RowFieldSummaryDisplayModel

object ItemDiffCallback : DiffUtil.ItemCallback<RowFieldSummaryDisplayModel>() {
    override fun areContentsTheSame(
        oldItem: RowFieldSummaryDisplayModel,
        newItem: RowFieldSummaryDisplayModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: RowFieldSummaryDisplayModel,
        newItem: RowFieldSummaryDisplayModel
    ): Boolean {
        return (oldItem.row.id == newItem.row.id)
    }
}
