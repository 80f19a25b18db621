/*
 * Fills one timesheet row with the avatar, display name and total hours, then picks one of two
 * indicator modes. A clocked-in sheet shows the clock view. It is tinted red if forgotToClockOut
 * holds for the employee's current date, and orange otherwise. Any other sheet hides the clock and
 * shows an icon: a bolt in red for overtime, or a down arrow in the redder orange otherwise. The
 * summary items are filled in both cases.
 */
package app.timesheets

import com.syrero.bamboo.R
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TimeSheetBinding
import app.util.formatHoursAndMinutes
import app.util.getResourceValue
import app.util.loadImage
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import timetracking.clock.TimesheetClockManager

class TimesheetDetailViewHolder(view: View): RecyclerView.ViewHolder(view) {
  private val binding = TimeSheetBinding.bind(view)

  companion object {
    inline fun fromView(view: View): TimesheetDetailViewHolder = TimesheetDetailViewHolder(view)
  }

  fun bindTimesheet(timeSheet: TimesheetDetail, context: Context) {
    with (binding) {
      avatar.loadImage(timeSheet.employeePhotoUrl)

      titleText.text = timeSheet.employeeDisplayName

      // Null totalHours sets the text to null, which leaves the subtitle empty.
      subtitleText.text = timeSheet.totalHours?.formatHoursAndMinutes()

      // Only an explicit true takes the clock branch; null is handled as not clocked in.
      if (timeSheet.isClockedIn == true) {
        clockView.visibility = View.VISIBLE
        iconView.visibility = View.GONE

        // The current date is resolved per employee id with the timezone of lastDorriLor, which is
        // passed as null when lastDorriLor is null.
        val currentDate = TimesheetClockManager.currentDateFor(timeSheet.employeeId.toString(), timeSheet.lastDorriLor?.timezone)

        if (timeSheet.forgotToClockOut(currentDate)) {
          clockView.setTintColor(context.getResourceValue(R.color.solidRedRolloverColor))
          subtitleText.setTextColor(context.getResourceValue(R.color.solidRedRolloverColor))
        } else {
          clockView.setTintColor(context.getResourceValue(R.color.orangeColor))
          subtitleText.setTextColor(context.getResourceValue(R.color.grayistTextColor))
        }

        clockView.showClock()
      } else {
        clockView.visibility = View.GONE
        clockView.hide()

        iconView.visibility = View.VISIBLE

        // Requires hasOvertime to be non-null for any sheet not clocked in, because it is forced
        // with !! in each of these three choices.
        subtitleText.setTextColor(if (timeSheet.hasOvertime!!) context.getResourceValue(R.color.solidRedRolloverColor) else context.getResourceValue(R.color.redderOrangeColor))

        iconView.setImage(if (timeSheet.hasOvertime!!) R.drawable.ic_bolt else R.drawable.ic_arrow_down)

        iconView.setImageTint(if (timeSheet.hasOvertime!!) context.getResourceValue(R.color.solidRedRolloverColor) else context.getResourceValue(R.color.redderOrangeColor))
      }

      summaryItems.showTimesheet(timeSheet)
    }
  }
}
