/*
 * Shows a fixed list of time-off categories as full-width rows in a RecyclerView. Each row is a
 * RowView wrapped in a CategoryViewHolder. onBindViewHolder rebuilds the row model from the
 * category at that position, passing the click callback through.
 */
package app.timeoff

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.matchParentWidth
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.bamboodata.sharedUI.views.row.RowView

class CategoryListAdapter(
    private val categories: List<TimeOffCategory>,
    private val onCategoryClick: (categoryName: String, subcategoryName: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        val context = holder.itemView.context
        // The row model is built on every bind using the holder's own context. The cast that
        // follows holds because onCreateViewHolder only makes CategoryViewHolder.
        val rowModel = category.toRowConfig(true, context, onCategoryClick)
        (holder as CategoryViewHolder).bind(rowModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            RowView(
                parent.context
            ).matchParentWidth()
        )
    }

    /**
     * The count follows the list given at construction; nothing here changes it.
     */
    override fun getItemCount(): Int {
        return categories.size
    }
}
