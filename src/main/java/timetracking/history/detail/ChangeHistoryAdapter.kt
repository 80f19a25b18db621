/*
 * Shows a fixed list of timesheet events for one day as a RecyclerView. Each row gets its own
 * inflated ListItemBinding2, and bindEvent receives the event, the day string and a flag that
 * marks the last row.
 */
package timetracking.history.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding2
import app.ui.holders2.BindingViewHolder
import com.syrero.bamboodata.models.timeTracking.history.TimesheetEvent
import timetracking.clock.bindEvent

class ChangeHistoryAdapter(
    private val day: String,
    private val historyEvents: List<TimesheetEvent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return historyEvents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = historyEvents[position]
        // True only for the final index, so bindEvent can tell which row ends the list. An empty
        // list never reaches this method.
        val isLastItem = position == historyEvents.size - 1

        val binding = (holder as? BindingViewHolder)?.binding as? ListItemBinding2
        if (binding != null) {
            binding.bindEvent(event, day, isLastItem)
        }
    }
}
