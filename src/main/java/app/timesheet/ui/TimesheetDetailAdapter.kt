/*
 * Feeds a timesheet's display items, a mix of daily rows and pay-period dividers, into a
 * RecyclerView. The layout resource id doubles as the view type: getItemViewType picks it from the
 * item's class, and onCreateViewHolder uses it to choose the holder. On every bind of a daily row,
 * the adapter recomputes the forgot-to-clock-out flag from the current date and passes it,
 * together with the latest clock state, to DailyEntryViewHolder.
 */
package app.timesheet.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.IDailyDetailDisplayItem
import com.syrero.bamboodata.domains.timeTracking.PayPeriodDivider
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import timesheet2.PayPeriodDividerViewHolder
import timetracking.clock.TimesheetClockManager

internal class TimesheetDetailAdapter(
    private val timesheetDetail: TimesheetDetail?,
    private var clockStateInfo: ClockStateInfo?,
    private val listener: (DailyDetail) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null timesheet yields an empty list and therefore zero rows.
     */
    val displayItems: List<IDailyDetailDisplayItem> = timesheetDetail?.displayItems.orEmpty()
    private val employeeId: String? = timesheetDetail?.employeeId?.toString()
    /**
     * Without a timesheet the type falls back to Single, which hides range lines.
     */
    private val timesheetType: TimesheetType = timesheetDetail?.type ?: TimesheetType.Single

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = displayItems[position]
        // Every item that is not a DailyDetail is given the divider layout.
        return if (item is DailyDetail) timesheet.R.layout.daily_entry else timesheet2.R.layout.pay_period_divider
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayItems[position]
        if (item is DailyDetail) {
            // The hard cast relies on getItemViewType giving every DailyDetail position the
            // daily_entry layout.
            val dailyEntryViewHolder = holder as DailyEntryViewHolder
            dailyEntryViewHolder.let { viewHolder ->
                viewHolder.itemView.setOnClickListener { listener(item) }
                val forgotToClockOut =
                    timesheetDetail?.forgotToClockOut(employeeId?.let { TimesheetClockManager.currentDateFor(it) }) == true
                viewHolder.bind(
                    item,
                    timesheetType,
                    position == displayItems.size - 1,
                    clockStateInfo,
                    forgotToClockOut,
                )
            }
        } else {
            val dividerViewHolder = holder as? PayPeriodDividerViewHolder
            // The safe cast skips binding when the holder is not a divider holder, but the item
            // cast assumes every non-daily item is a PayPeriodDivider.
            dividerViewHolder?.bindDivider(item as PayPeriodDivider)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun setClockStateInfo(clockStateInfo: ClockStateInfo?) {
        // The new state is only seen by rows bound afterwards; this method triggers no rebind
        // itself.
        this.clockStateInfo = clockStateInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == timesheet.R.layout.daily_entry) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(timesheet.R.layout.daily_entry, parent, false)

            return DailyEntryViewHolder(itemView, employeeId)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(timesheet2.R.layout.pay_period_divider, parent, false)

            return PayPeriodDividerViewHolder(itemView)
        }
    }

}
