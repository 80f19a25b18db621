/*
 * Shows time entries followed by an optional footer row. Rows come from the daily entries if that
 * list is given, and otherwise from the hour entries. The footer is present only when
 * historyEventCount is positive. Tapping the footer calls both listeners with null.
 */
package app.timeentry.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToggleFieldBinding
import app.ui.holders2.BindingViewHolder
import com.syrero.bamboodata.R
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.models.timeTracking.HourEntry
import timetracking.clock.TimesheetClockManager

class TimeEntryAdapter(private val dailyEntries: List<DorriLor>? = null,
                       private val hourEntries: List<HourEntry>? = null,
                       private val employeeId: String?,
                       private val historyEventCount: Int,
                       private val dorriLorListener: (DorriLor?) -> Unit = {},
                       private val hourEntryListener: (HourEntry?) -> Unit = {}) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val entryViewType: Int = 1
    private val footerViewType: Int = 2
    // Fixed at construction, so with zero history events the footer is never counted.
    private var showFooter: Boolean = historyEventCount > 0
    private var editable: Boolean = false
    // Daily entries win when both lists are given: for example, 3 daily and 5 hour entries give an
    // entryCount of 3.
    private var entryCount: Int = dailyEntries?.size ?: hourEntries?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == entryViewType) {
            val view = inflater.inflate(R.layout.list_item_time_entry2, parent, false)
            return TimeEntryViewHolder(view, employeeId)
        } else {
            val binding = ToggleFieldBinding.inflateView(inflater, parent, false)
            return BindingViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimeEntryViewHolder) {
            val dailyEntry = dailyEntries?.get(position)
            val hourEntry = hourEntries?.get(position)
            if (dailyEntry != null) {
                // The forgotten clock-out flag for this employee is looked up again on every bind.
                holder.bindDorriLor(dailyEntry, editable, TimesheetClockManager.hasForgottenClockOut(employeeId), dorriLorListener)
            }
            if (hourEntry != null) {
                holder.bindHourEntry(hourEntry, editable, hourEntryListener)
            }
        } else {
            // Values for the footer row, keyed by id
            val updates = mapOf(29 to true, 23 to historyEventCount)
            (holder as? BindingViewHolder)?.bindVariables(updates)
            // With the default {} listeners, a footer tap has no effect.
            holder.itemView.setOnClickListener { dorriLorListener(null); hourEntryListener(null) }
        }
    }

    fun setEditable(enabled: Boolean) {
        // Only rows bound after this call see the new value. No notify call is made, so rows
        // already on screen keep their old state until they are rebound.
        editable = enabled
    }

    override fun getItemCount(): Int {
        // For example, 4 entries with historyEventCount 2 give 5 items, and with a count of 0 they
        // give 4.
        return entryCount + (if(showFooter) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // With entryCount 4, positions 0 to 3 are entries and position 4 is the footer.
        return if(position <= entryCount - 1) entryViewType else footerViewType
    }
}
