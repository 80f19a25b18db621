/*
 * Holds a DirectReportsSummaryView and passes it a display model and a click callback on each
 * bind.
 */
package app.directreports.ui

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.job.directReports.DirectReportsSummaryView

class DirectReportsSummaryViewHolder(
    private val summaryView: DirectReportsSummaryView
) : RecyclerView.ViewHolder(summaryView) {

    companion object

    fun bind(
        displayModel: DirectReportsDisplayModel,
        onClickListener: () -> Unit,
    ) {
        summaryView.bindModel(displayModel, onClickListener)
    }
}
