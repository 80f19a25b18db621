/*
 * Fills a reusable avatar cell with one employee's name, photo and the elapsed time between the
 * clock time and today. The first subtitle row is shown with a clock icon and text in one fixed
 * color, and the second row is hidden.
 */
package app.timesheet.approval

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.R
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.sharedUI.views.MultiLineAvatarCell
import app.util.formatHoursAndMinutes
import app.util.fractionalDaysBetween
import app.util.getResourceValue
import app.util.loadImage

internal class TimeSheetEmployeeViewHolder(private val view: MultiLineAvatarCell) : RecyclerView.ViewHolder(view) {

    fun bind(info: TimeSheetEmployeeInfo) {
        view.title.text = info.employeeDisplayName
        view.subTitle1Group.visibility = View.VISIBLE
        // If either date is missing or fractionalDaysBetween gives null, the text is set to null
        // and the subtitle shows empty.
        view.subTitle1.text = info.today?.asDate?.let { endDate ->
            endDate.fractionalDaysBetween(
                info.clockTime?.asDate
            )?.let {
                it.formatHoursAndMinutes()
            }
        }
        view.getContext().getResourceValue(R.color.floodSaugeOverride).also {
            view.subTitle1.setTextColor(it)
        }
        view.singleIcon.loadImage(info.photoUrl)
        view.subTitle1Icon.setImage(R.drawable.ic_clock)
        view.getContext().getResourceValue(R.color.floodSaugeOverride).also {
            view.subTitle1Icon.setImageTint(it)
        }
        view.subTitle1Icon.visibility = View.VISIBLE
        // Set on every bind because recycled cells can carry visibility from earlier rows.
        view.subTitle2Group.visibility = View.GONE
    }
}
