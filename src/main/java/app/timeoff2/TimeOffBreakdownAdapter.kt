/*
 * Lists a time-off request as a dates header followed by one row per calendar day from its start
 * to its end. The days come from a DateRange built once at construction. Each day row gathers
 * three things: the request's own entry for that day, the default hours for that weekday and the
 * daily breakdown field whose ISO date matches. The view type equals the position, so only
 * position 0 inflates the header layout.
 */
package app.timeoff2

import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboo.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.formatCalendarIso
import app.util.formatMonthDayYear
import app.util.isSameDay
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.stores.CompanyStore
import java.util.Calendar

internal class TimeOffBreakdownAdapter(
    private val request: TimeOffRequest,
    private val amountBreakdownData: AmountBreakdownData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dateRange = DateRange(request.start, request.end)
    /**
     * Computed once; both the item count and the per-day lookups index into this list.
     */
    private var calendars: List<Calendar> = dateRange.range()

    // Position 0 shows the dates header; each following position is one day of the range.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimeOffDatesViewHolder) {
            // A request without dates is reported through the application's error handler with
            // identifying ids, but binding still goes ahead with the null value.
            if (request.dates == null) {
                BambooApplication.getInstance().handleError(
                    Error(
                        "Time Off Request has no date object. Start Date: " + request.start.formatMonthDayYear() + ", CompanyId: " + CompanyStore.getCompanyId() + ", EmployeeId: " + request.employeeId + ", " +
                                "WorkflowInstanceId: " + request.workflowInstanceId
                    )
                )
            }
            holder.bind(request.dates, request.amount.unit)
        } else if (holder is AmountBreakdownViewHolder) {
            // Subtracts one for the header row: position 1 maps to the first day of the range,
            // position 3 to the third.
            val calendar = calendars[position - 1]
            val date = request.dates?.dates?.firstOrNull { it.date.isSameDay(calendar) }
            // Keyed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
            val max = amountBreakdownData.defaultHoursMap[calendar[Calendar.DAY_OF_WEEK]]
            // Days are matched by ISO-formatted date string; the first match wins, and a day with
            // no entry gets null.
            val breakdown = amountBreakdownData.dailyFields.firstOrNull {
                it.dateString == calendar.formatCalendarIso()
            }
            holder.bindAmount(
                date,
                calendar,
                request.amount.unit,
                breakdown,
                max
            )
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TimeOffDatesViewHolder(
                (LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.view_time_off_dates,
                        parent,
                        false
                    ))
            )
        } else {
            AmountBreakdownViewHolder(
                (LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.view_amount_breakdown,
                        parent,
                        false
                    ))
            )
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header: a three-day request gives four rows.
        return calendars.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own type, so RecyclerView reuses a holder only at the same
        // position; 0 selects the header.
        return position
    }
}
