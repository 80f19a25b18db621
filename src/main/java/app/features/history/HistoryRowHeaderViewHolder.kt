/*
 * Wraps a HistoryRowHeaderView as a RecyclerView row and, on each bind, hands the view the
 * header's display model and the callback it calls when an edit is requested.
 */
package app.features.history

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.HistoryRowHeaderDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.history.HistoryRowHeaderView
import com.syrero.android.models.fields.RowField

class HistoryRowHeaderViewHolder(
    private val rowHeaderView: HistoryRowHeaderView
) : RecyclerView.ViewHolder(rowHeaderView) {

    fun bind(
        displayModel: HistoryRowHeaderDisplayModel,
        editHandler: (RowField) -> Unit
    ) {
        rowHeaderView.bind(displayModel, editHandler)
    }
}
