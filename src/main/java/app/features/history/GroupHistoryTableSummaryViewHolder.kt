/*
 * Holds a GroupHistoryTableSummaryView as a RecyclerView row and passes each bind call's display
 * model and both click callbacks straight to that view.
 */
package app.features.history

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.GroupTableDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.history.GroupHistoryTableSummaryView
import com.syrero.android.models.fields.GroupMeta

class GroupHistoryTableSummaryViewHolder(
    private val summaryView: GroupHistoryTableSummaryView
) : RecyclerView.ViewHolder(summaryView) {

    fun bind(
        displayModel: GroupTableDisplayModel,
        onShowAllClicked: (columnName: String?) -> Unit,
        onClicked: (GroupMeta?) -> Unit
    ) {
        // The holder keeps no state of its own, and all binding is delegated to the view.
        summaryView.bind(displayModel, onShowAllClicked, onClicked)
    }
}
