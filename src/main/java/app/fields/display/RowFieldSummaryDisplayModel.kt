package app.fields.display

import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SummarizationData

/**
 * One table row as summary cells: the display models of its fields (truncated), each with the
 * column's summarization. preMeasuredHeight starts at 0 and holds the measured row height once a
 * view has measured it.
 */
data class RowFieldSummaryDisplayModel(
    val row: RowField,
    val visibleDisplayModels: List<FieldDisplayModel>,
    var preMeasuredHeight: Int = 0
) {

    companion object Factory {

        fun createWithSummary(row: RowField, summarizationData: List<SummarizationData>): RowFieldSummaryDisplayModel =
            RowFieldSummaryDisplayModel(row, FieldDisplayModel.createItems(row.fields, summarizationData, shouldTruncate = true))
    }
}
