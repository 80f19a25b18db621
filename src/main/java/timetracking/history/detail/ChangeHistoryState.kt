/*
 * Immutable snapshot of the detail screen. historyCount starts at -1 and error stays null until
 * the view model copies in new values.
 */
package timetracking.history.detail

import com.syrero.bamboodata.models.timeTracking.history.TimesheetEvent

data class ChangeHistoryState(
    val dateLabel: String = "",
    val hoursAndMinutes: String = "",
    val historyCount: Int = -1,
    val changeHistoryEvent: List<TimesheetEvent> = listOf(),
    val date: String = "",
    val error: Throwable? = null
)
