/*
 * Immutable snapshot of the detail screen's labels, flags and current DailyDetail.
 * MdeDetailViewModel replaces it through copy() instead of changing it, and the defaults describe
 * a screen with nothing loaded, where adding time is disabled.
 */
package app.timeentry.ui

import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.TimesheetType

data class MDEDetailState(
    val canClock: Boolean = false,
    val isToday: Boolean = false,
    val type: TimesheetType = TimesheetType.Hour,
    val dateLabel: String = "",
    val totalTimeLabel: String = "",
    val disableAddTime: Boolean = true,
    val canEdit: Boolean = false,
    val locationNow: LocationDate = LocationDate(null, null),
    val rangeLabel: String = "",
    val detail: DailyDetail? = null,
)
