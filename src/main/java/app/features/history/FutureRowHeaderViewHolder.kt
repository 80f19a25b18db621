package app.features.history

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.FutureRowHeaderDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.history.FutureRowHeaderView

/**
 * Holds the header view of a future row and binds its display model.
 */
class FutureRowHeaderViewHolder(private val headerView: FutureRowHeaderView) : RecyclerView.ViewHolder(headerView) {
    /**
     * Called on every bind, so a recycled holder's view gets the new model.
     */
    fun bindModel(model: FutureRowHeaderDisplayModel) {
        headerView.model = model
    }
}
