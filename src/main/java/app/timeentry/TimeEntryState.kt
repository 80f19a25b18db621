/*
 * Holds the time entry screen's state as one immutable value that is changed through copy().
 * startTime, endTime, entryTotalLabel and dayTotalLabel default to -1.0, while currentHours starts
 * at 0.0.
 */
package app.timeentry

import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.timeTracking.DorriLorLocation
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig

import java.util.Calendar

data class TimeEntryState(
    val startTime: Double = -1.0,
    val endTime: Double = -1.0,
    val startDate: Calendar = Calendar.getInstance(),
    val endDate: Calendar = Calendar.getInstance(),
    val currentHours: Double = 0.0,
    val projectLabel: String = "",
    val note: String = "",
    val clockInLocation: DorriLorLocation? = null,
    val clockOutLocation: DorriLorLocation? = null,
    val entryTotalLabel: Double = -1.0,
    val dayTotalLabel: Double = -1.0,
    val isProjectVisible: Boolean = false,
    val isEntryDayTotalVisible: Boolean = false,
    val showDayTotal: Boolean = true,
    val isComponentsEnabled: Boolean = true,
    val isTimePickerEnabled: Boolean = true,
    val isEditing: Boolean = false,
    val showEndPicker: Boolean = true,
    val forgotToClockOut: Boolean = false,
    val dailyDetail: DailyDetail? = null,
    val timeEntryConfig: TimeEntryConfig = TimeEntryConfig.START_END_TIME,
)
