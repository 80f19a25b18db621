package app.timeoff

import app.util.formatDateRangeShort
import com.syrero.android.models.timeOff.TimeOffRequestSummary
import java.util.Calendar

/**
 * Display model for a time off request in the history section.
 */
data class HistoryRequestDisplayModel(
    val dateString: String,
    val amount: String,
    val year: Int,
    val icon: String?,
    /** ID of the history request */
    val requestId: String?
) : HistoryListItem {
    companion object {
        /**
         * Creates an instance of this class from a request summary
         */
        fun fromSummary(request: TimeOffRequestSummary): HistoryRequestDisplayModel {
            // Without a start date the text is empty, even if an end date exists.
            val dateString =
                request.startDate?.formatDateRangeShort(request.endDate) ?: ""

            // Default to zero when no amount is given
            val amount = (request.amount ?: 0.0).let {
                // Remove decimal for whole numbers
                if (it % 1 == 0.0) {
                    // Whole values drop the fraction, so 8.0 shows as "8" and 7.5 stays "7.5".
                    it.toInt().toString()
                } else {
                    // Keep decimals intact otherwise
                    it.toString()
                }
            }

            val displayAmount = "$amount ${request.unit}"

            // Without a start date the year is 1, so such requests are grouped under year 1.
            return HistoryRequestDisplayModel(
                dateString, displayAmount, request.startDate?.get(Calendar.YEAR) ?: 1,
                request.icon, request.id
            )
        }
    }
}
