/*
 * Shows timesheet employees in a RecyclerView, creating one avatar cell per row and filling it
 * through TimeSheetEmployeeViewHolder.
 */
package app.timesheet.approval

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.sharedUI.views.MultiLineAvatarCell

internal class TimeSheetEmployeeAdapter(private val list: MutableList<TimeSheetEmployeeInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type would stay unbound, but only this holder type is created
        // below, so every row is bound.
        val employee = list[position]
        (holder as? TimeSheetEmployeeViewHolder)?.bind(employee)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = MultiLineAvatarCell(parent.context)
        return TimeSheetEmployeeViewHolder(cell)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
