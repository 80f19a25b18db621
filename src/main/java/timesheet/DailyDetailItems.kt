/*
 * Turns a mixed list of day rows and pay-period dividers into lazy list items. Each day's
 * DailyDetailRowState is built from the day's data, the timesheet type, the current location time
 * and an optional live clock state. On today's row, elapsed hours from the clock state are added
 * to the recorded hours, and matchesClockTime flags days on or after the clock time when matching
 * is requested. Clicking a day row hands its DailyDetail back through onClick.
 */
package timesheet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import app.timeoff.iconDrawable
import app.util.formatDayOfMonth
import app.util.formatHoursAndMinutes
import app.util.formatWeekday
import app.util.isAfter
import app.util.isSameDay
import app.util.parseDateWithZone
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.IDailyDetailDisplayItem
import com.syrero.bamboodata.domains.timeTracking.PayPeriodDivider
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import timetracking.clock.getCurrentElapsedHours
import timesheet2.DailyDetailRowState

/**
 * Emits [dailyDetailRow] and [payPeriodDividerHeader] items directly into a [LazyListScope].
 */
fun LazyListScope.addDailyDetailItems(
    list:              List<IDailyDetailDisplayItem>,
    timesheetType:     TimesheetType,
    clockState:        ClockStateInfo?,
    matchClockTime:    Boolean,
    locationNow:       LocationDate,
    onClick:           (DailyDetail) -> Unit
) {
    // Items are identified only by position, and contentType is true for day rows and false for
    // dividers, so Compose reuses compositions only between items of the same kind.
    items(
        count = list.size,
        key = null,
        contentType = { index -> list[index] is DailyDetail }
    ) { index ->
        val item = list[index]
        when (item) {
            is DailyDetail -> {
                val dailyDetail   = item
                val displayDate   = dailyDetail.displayDate
                // A missing display date gives empty weekday and month-day text rather than
                // dropping the row.
                val weekDay       = displayDate?.let { it.formatWeekday() } ?: ""
                val monthDay      = displayDate?.let { it.formatDayOfMonth() } ?: ""
                val isRange       = timesheetType != TimesheetType.Single
                val rangeText     = if (isRange)
                    // Range summaries are computed only for non-Single timesheets, and a null
                    // summary becomes an empty string.
                    dailyDetail.getRangeSummary(LocalContext.current, locationNow, true) ?: ""
                else
                    ""
                val today         = dailyDetail.isToday(locationNow)
                val clockedHours  = dailyDetail.hours ?: 0.0
                // Live hours count only on today's row and only when a clock state exists; for
                // example, 6.5 recorded hours plus 1.25 elapsed hours gives 7.75 before
                // formatting.
                val liveHours     = if (today) {
                    clockState?.let { it.getCurrentElapsedHours(locationNow) } ?: 0.0
                } else {
                    0.0
                }

                val totalHoursStr = (clockedHours + liveHours).formatHoursAndMinutes()
                val lastRow =  index == list.size - 1
                val clockingNow =  dailyDetail.isClockedIn == true && today
                val clockedIn =  dailyDetail.isClockedIn == true
                val hasHolidayTime =  dailyDetail.hasHolidayTime
                val hasTimeOff =  dailyDetail.hasTimeOff

                val timeOffIcon = dailyDetail.timeOff
                    ?.firstOrNull()
                    ?.let { it.iconDrawable() }
                    ?: -1
                val hasOvertime =  dailyDetail.hasOvertime
                val hasShiftDifferential =  dailyDetail.hasShiftDifferential
                val workWeekChanged = dailyDetail.hasWorkWeekStartsOnChanged == true
                val isSingle = timesheetType == TimesheetType.Single
                // Notes show only on Single timesheets, and a null or empty note counts as none.
                val hasNote = isSingle && (dailyDetail.note?.length ?: 0) > 0

                // A row is disabled for a future day and also for any day outside the pay period.
                val isFutureDay = dailyDetail.isFutureDay(locationNow) || !dailyDetail.isInPayPeriod
                // matchesClockTime runs only when matchClockTime is true, and its result sets the
                // forgotToClockOut flag.
                val isMatching  = matchClockTime &&
                        matchesClockTime(dailyDetail, locationNow, clockState?.clockTime)
                val inPay = dailyDetail.isInPayPeriod

                DailyDetailRow(
                    state = DailyDetailRowState(
                        weekDay       = weekDay,
                        monthDay      = monthDay,
                        hoursTotal    = totalHoursStr,
                        hourRanges    = rangeText,
                        isLast        = lastRow,
                        showClockAnimation = clockingNow,
                        isClockedIn   = clockedIn,
                        hasHolidayTime = hasHolidayTime == true,
                        hasTimeOff      = hasTimeOff == true,
                        timeOffRes      = timeOffIcon,
                        hasOvertime     = hasOvertime == true,
                        hasShiftDifferential = hasShiftDifferential == true,
                        hasWorkWeekStartsOnChanged = workWeekChanged,
                        hasNote         = hasNote,
                        isToday         = today,
                        isDisabled      = isFutureDay,
                        forgotToClockOut = isMatching,
                        isInPayPeriod   = inPay
                    ),
                    onClick = { onClick(dailyDetail) }
                )
            }

            is PayPeriodDivider -> {
                PayPeriodDividerHeader(item)
            }
        }
    }
}

/**
 * Returns true only for a non-future row whose date, parsed in the location's timezone, is after
 * the clock time or on the same day in the clock's timezone. A null or unparseable row date gives
 * false.
 */
private fun matchesClockTime(
    dailyDetail: DailyDetail,
    locationNow: LocationDate?,
    clockTime: LocationDate?
): Boolean {
    return !dailyDetail.isFutureDay(locationNow) && dailyDetail.date?.let { dateString ->
        val rowDate = dateString.parseDateWithZone(locationNow?.timezone)
        val clockDate = clockTime?.asDate
        (rowDate?.isAfter(clockDate, clockTime?.timezone) ?: false)
                || (rowDate?.isSameDay(clockDate, clockTime?.timezone) ?: false)
    } ?: false
}
