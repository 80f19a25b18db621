/*
 * Wraps a HistoryTableSummaryView as a RecyclerView holder and hands it the display model and
 * callbacks.
 */
package app.features.history

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.EmployeeTableDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.history.HistoryTableSummaryView

class HistorySummaryViewHolder(private val summaryView: HistoryTableSummaryView)
    : RecyclerView.ViewHolder(summaryView) {
    /**
     * The holder keeps no state, so each call passes the model and all three flags and callbacks
     * to the view again.
     */
    fun bindSummary(
        displayModel: EmployeeTableDisplayModel,
        onClicked: () -> Unit,
        shouldShowTotalRewards: Boolean,
        onTotalRewardsClicked: (String) -> Unit
    ) {
        summaryView.bind(displayModel, onClicked, shouldShowTotalRewards, onTotalRewardsClicked)
    }

    companion object
}
