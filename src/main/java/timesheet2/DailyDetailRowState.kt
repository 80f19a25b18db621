package timesheet2

/**
 * State model for a single row in the daily details list.
 */
data class DailyDetailRowState(
    val weekDay: String = "",
    val monthDay: String = "",
    val hoursTotal: String = "",
    val hourRanges: String = "",
    val isLast: Boolean = false,
    val showClockAnimation: Boolean = false,
    val isClockedIn: Boolean = false,
    val hasHolidayTime: Boolean = false,
    val hasTimeOff: Boolean = false,
    val timeOffRes: Int = -1,
    val hasOvertime: Boolean = false,
    val hasShiftDifferential: Boolean = false,
    val hasWorkWeekStartsOnChanged: Boolean = false,
    val hasNote: Boolean = false,
    val isToday: Boolean = false,
    val isDisabled: Boolean = false,
    val forgotToClockOut: Boolean = false,
    val isInPayPeriod: Boolean = false
)
