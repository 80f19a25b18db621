/*
 * Lists time-off types in a RecyclerView, binding each row with its type, the total count and the
 * width given at construction. getItemViewType returns data_item_time_off_type for every position.
 * As a result, every row is created as a TimeOffTypeViewHolder, which also receives the click
 * listener.
 */
package app.timeoff.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import app.timeoff.TimeOffClickListener
import app.timeoff.viewholders.TimeOffTypeSummaryViewHolder
import app.timeoff.viewholders.TimeOffTypeViewHolder
import com.syrero.bamboodata.models.timeOff.TimeOffType

class TimeOffTypeAdapter(
    private val timeOffTypes: List<TimeOffType>,
    private val width: Int,
    private val listener: TimeOffClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            R.layout.data_item_time_off_type -> TimeOffTypeViewHolder(inflater.inflate(R.layout.data_item_time_off_type, parent, false))
            else -> TimeOffTypeSummaryViewHolder(inflater.inflate(R.layout.data_item_time_off_type_summary, parent, false))
        }

        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimeOffTypeViewHolder) {
            // The full list size is passed with each row's own entry, so every holder learns how
            // many types share the list.
            holder.bind(timeOffTypes[position], timeOffTypes.size, width, listener)
        } else if (holder is TimeOffTypeSummaryViewHolder) {
            holder.bind(timeOffTypes[position], timeOffTypes.size, width)
        }
    }

    override fun getItemCount() : Int = timeOffTypes.size

    override fun getItemViewType(position: Int): Int = R.layout.data_item_time_off_type
}
