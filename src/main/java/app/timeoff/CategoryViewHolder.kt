/*
 * Holds one RowView for the category list and pushes a row model into it on each bind.
 */
package app.timeoff

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.RowModel

class CategoryViewHolder(
    private val rowView: RowView
) : RecyclerView.ViewHolder(
    rowView
) {

    fun bind(config: RowModel) {
        rowView.bindConfig(config)
    }
}
