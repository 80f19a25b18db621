/*
 * Shows a fixed list of timesheet details in a RecyclerView, inflating the timesheet row layout
 * for each item. The timesheet detail view holder fills each row. A click on a row passes that
 * row's timesheet to the supplied callback. The list is read by position and the adapter has no
 * way to replace it.
 */
package app.timesheets

import com.syrero.bamboo.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail

class TimesheetDetailAdapter(private val appContext: Context, private val timesheets: List<TimesheetDetail>, private val onItemClick: (TimesheetDetail) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount(): Int {
    return timesheets.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.timesheet, parent, false)
    return TimesheetDetailViewHolder.fromView(itemView)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val timesheet = timesheets[position]

    // The listener is reset on every bind, so a recycled row reports the timesheet now at its
    // position, not an earlier one.
    holder.itemView.setOnClickListener {
      onItemClick(timesheet)
    }

    // A holder of any other type gets the click listener but no content.
    if (holder is TimesheetDetailViewHolder) {
      holder.bindTimesheet(timesheet, appContext)
    }
  }
}
