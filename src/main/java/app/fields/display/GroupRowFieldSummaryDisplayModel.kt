/*
 * Summarizes one grouped row and recomputes each property on access. The hourly rate is the first
 * currency field's text plus "/Hour", or null if there is none. The label defaults to empty.
 */
package app.fields.display

import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.RowField

data class GroupRowFieldSummaryDisplayModel(
    val row: RowField
) {

    val groupMeta: GroupMeta?
        get() = row.groupMeta

    val hourlyRateText: String?
        get() {
            return row.fields
                .find { it is CurrencyField }
                ?.displayText
                ?.plus("/Hour")
        }

    val groupLabel: String
        get() = (row.groupMeta?.label ?: "")
}
