/*
 * Binds a ClockRowBinding row either to a DorriLor clock entry or to an HourEntry. Both bind
 * methods set the row's text colors, icon and group visibilities, trailing icons and click
 * listener on each call, so a recycled row does not keep those from its previous entry. Clock rows
 * look up the employee's current LocationDate through TimesheetClockManager, both to compute hours
 * and as a time-zone fallback.
 */
package app.timeentry.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClockRowBinding
import app.util.formatHoursAndMinutes
import app.util.formatTimeOfDay
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.HourEntry
import timetracking.clock.TimesheetClockManager
import timetracking.clock.getDorriLorHours

// The view holder used for clock entries and hour entries.
class TimeEntryViewHolder(
  itemView: View,
  private val employeeId: String?,
) : RecyclerView.ViewHolder(itemView) {

  private val binding = ClockRowBinding.bind(itemView)

  private val hourTotalText = binding.titleText
  private val timeRangeGroup = binding.endGroup
  private val editIconGroup = binding.statusContainer
  private val clockIconGroup = binding.clockContainer
  private val clockAnimationView = binding.clockView

  /**
   * Uses the entry's time zone, else the LocationDate's. A missing end date is replaced by the now
   * string, so an open entry shows its start time paired with now.
   */
  private fun formatClockRange(dorriLor: DorriLor, locationDate: LocationDate?): String? {
    val timeZone = dorriLor.timezone ?: locationDate?.timezone
    val start = dorriLor.displayStartDate.asDate?.formatTimeOfDay(timeZone)
    val end = dorriLor.displayEndDate.asDate?.formatTimeOfDay(timeZone) ?: itemView.context.getString(R.string.now)
    return itemView.context.getString(R.string.clock_start_end_date, start, end)
  }

  private fun onHourEntryClick(onClick: (HourEntry) -> Unit, entry: HourEntry, v: View) {
    onClick(entry)
  }

  /**
   * Taps on an entry that is still clocked in are ignored.
   */
  private fun onDorriLorClick(entry: DorriLor, onClick: (DorriLor) -> Unit, v: View) {
    if (!entry.isClockedIn()) {
      onClick(entry)
    }
  }

  fun bindDorriLor(
      entry: DorriLor, canEdit: Boolean,
      forgotToClockOut: Boolean,
      onClick: (DorriLor) -> Unit,
  ) {
    val primaryTextColor: Int
    val secondaryTextColor: Int
    // A running entry takes the warning color when forgotToClockOut is set, else the interactive
    // color, for both text roles, and the clock animation is tinted and shown.
    if (entry.isClockedIn()) {
      primaryTextColor = if (forgotToClockOut) R.color.warning_primary_text else R.color.interactive_base
      secondaryTextColor = if (forgotToClockOut) R.color.warning_primary_text else R.color.interactive_base
      clockAnimationView.setTintColor(itemView.context.getColor(primaryTextColor))
      clockAnimationView.showClock()
    } else {
      primaryTextColor = R.color.default_primary_text
      secondaryTextColor = R.color.default_secondary_text
    }

    hourTotalText.setTextColor(itemView.context.getColor(primaryTextColor))
    timeRangeGroup.color = itemView.context.getColor(secondaryTextColor)
    timeRangeGroup.setTrailingIconColor(timeRangeGroup.color)
    binding.startGroup.color = itemView.context.getColor(secondaryTextColor)
    // timeRangeGroup.color was just set to the same secondary color, so both trailing icons match.
    binding.startGroup.setTrailingIconColor(timeRangeGroup.color)

    // With no employee id this is null, and it is passed on as null to the hours and time-zone
    // lookups.
    val locationDate = employeeId?.let(TimesheetClockManager.Companion::currentDateFor)

    hourTotalText.text = entry.getDorriLorHours(locationDate).formatHoursAndMinutes()

    clockIconGroup.visibility = if (entry.isClockedIn()) View.VISIBLE else View.GONE
    // The edit icon shows only when editing is allowed and the entry is not still clocked in,
    // matching the click guard above.
    editIconGroup.visibility = if (canEdit && !entry.isClockedIn()) View.VISIBLE else View.GONE

    itemView.setOnClickListener { onDorriLorClick(entry, onClick, it) }

    val clockRange = formatClockRange(entry, locationDate)
    if (clockRange != null) {
      timeRangeGroup.visibility = View.VISIBLE
      timeRangeGroup.setText(clockRange)
    } else {
      timeRangeGroup.visibility = View.GONE
    }

    binding.startGroup.setText(entry.projectAndTaskInfo?.displayName)
    binding.startGroup.visibility = if (entry.hasProject) View.VISIBLE else View.GONE

    val hourEntryNoteIsEmpty = entry.note.isNullOrBlank()
    val hourEntryHasLocation = entry.hasDorriLorLocation
    // The note icon appears on one row only. When the project row is visible, the icon is hidden
    // here and shown on startGroup below, so a note plus a project shows it only beside the
    // project name.
    timeRangeGroup.setTrailingIconHidden(hourEntryNoteIsEmpty || (binding.startGroup.visibility == View.VISIBLE))

    // Show the second trailing icon only when the clock entry has a location
    timeRangeGroup.setTrailingIcon2Hidden(!hourEntryHasLocation)

    binding.startGroup.setTrailingIconHidden(hourEntryNoteIsEmpty)
  }

  fun bindHourEntry(
    entry: HourEntry,
    canEdit: Boolean,
    onClick: (HourEntry) -> Unit,
  ) {
    val hourEntryNoteIsEmpty = entry.note.isNullOrBlank()

    hourTotalText.setTextColor(itemView.context.getColor(R.color.default_primary_text))
    timeRangeGroup.color = itemView.context.getColor(R.color.default_secondary_text)
    timeRangeGroup.setTrailingIconColor(timeRangeGroup.color)
    binding.startGroup.color = itemView.context.getColor(R.color.default_secondary_text)
    binding.startGroup.setTrailingIconColor(timeRangeGroup.color)

    hourTotalText.text = entry.hours?.formatHoursAndMinutes()

    clockIconGroup.visibility = View.GONE
    editIconGroup.visibility = if (canEdit) View.VISIBLE else View.GONE

    itemView.setOnClickListener { onHourEntryClick(onClick, entry, it) }

    binding.startGroup.setText(entry.projectAndTaskInfo?.displayName)
    // Unlike clock rows, the project row also appears for a note without a project, so the note
    // icon set below has a visible row to sit on.
    binding.startGroup.visibility = if (entry.hasProject || !hourEntryNoteIsEmpty) View.VISIBLE else View.GONE

    timeRangeGroup.visibility = View.GONE

    // Trailing icons are still reset on the hidden time range so that a recycled clock row's icon
    // state does not carry over.
    timeRangeGroup.setTrailingIconHidden(false)
    timeRangeGroup.setTrailingIcon2Hidden(true)
    binding.startGroup.setTrailingIconHidden(hourEntryNoteIsEmpty)
  }
}
