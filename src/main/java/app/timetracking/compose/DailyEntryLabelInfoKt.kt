/*
 * Decides which labels a daily time entry row shows, and in what order. Multi timesheets hide the
 * project and notes labels. The clocking label appears only when neither of those does, and a
 * non-blank holiday date label is always shown.
 */
package app.timetracking.compose

import androidx.compose.runtime.Composable
import app.compose.companyColor
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeTracking.TimesheetType

@Composable
fun DailyEntryLabelInfo(
    clockingInfoLabel: String,
    projectLabel: String,
    notesLabel: String,
    holidayDateLabel: String,
    timesheetType: TimesheetType
) {

    val isMultiEntry = (timesheetType == TimesheetType.Multi)

    val showProjectLabel = (projectLabel.isNotBlank() && !isMultiEntry)
    // Notes can appear next to a project label only when there is no holiday label. For example,
    // project, notes and holiday all set gives project and holiday, but no notes.
    val showNotesLabel = (notesLabel.isNotBlank() && !isMultiEntry) && (!showProjectLabel || holidayDateLabel.isBlank())
    // Clocking info is a fallback. For a Multi timesheet, project and notes are both hidden, so
    // clocking info shows if it is non-blank.
    val showClockLabel =  (clockingInfoLabel.isNotBlank() && !showProjectLabel && !showNotesLabel)

    if (showClockLabel) {
        IconLabel(clockingInfoLabel)
    }
    if (showProjectLabel) {
        IconLabel(projectLabel)
    }
    if (showNotesLabel) {
        IconLabel(notesLabel, trailingIcon = R.drawable.note_18)
    }
    if (holidayDateLabel.isNotBlank()) {
        IconLabel(holidayDateLabel, companyColor(), leadingIcon = R.drawable.date_18)
    }
}
