/*
 * Extension functions that work out displayed hour totals for timesheet summaries, timesheet
 * details, daily details and DorriLor entries, and that turn timesheet history events into text,
 * styled strings and icons. Hour totals add the synced hours to the time elapsed since an open
 * clock-in. The employee's current LocationDate comes from TimesheetClockManager.currentDateFor,
 * and private helpers move a clock-in from an earlier day up to the start of today. Event text
 * goes through two matching mappings from TimesheetEventDetailType to string resources, one
 * building a Compose AnnotatedString and one a Context CharSequence; neither has an else branch,
 * so a new detail type must be mapped in both. The file also holds checks for whether today falls
 * in a timesheet's period or approval window, plus a summary line for today's holidays.
 */
package timetracking.clock

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.ui.binding.ListItemBinding2
import app.ui.binding.ToggleFieldBinding
import app.util.DateUtils
import app.util.applyFontSegments
import app.util.formatCount
import app.util.formatDuration
import app.util.startOfDay
import com.syrero.bamboo.R
import com.syrero.bamboo.models.DailyDetailHistoryArgs
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetApproval
import com.syrero.bamboodata.models.timeTracking.history.TimesheetEvent
import com.syrero.bamboodata.models.timeTracking.history.TimesheetEventClientType
import com.syrero.bamboodata.models.timeTracking.history.TimesheetEventDetail
import com.syrero.bamboodata.models.timeTracking.history.TimesheetEventDetailType
import com.syrero.bamboodata.models.timeTracking.history.TimesheetEventType
import errors.UnsupportedTypeException
import java.util.Date

/** Total hours worked this period including any current clock-in. */
fun TimesheetSummary.getTotalHoursThisPeriod(clockStateInfo: ClockStateInfo?): Double =
    (hoursWorkedThisPeriod ?: 0.0) + getCurrentClockHours(clockStateInfo)

/** Total hours worked this week including any current clock-in. */
fun TimesheetSummary.getTotalHoursThisWeek(clockStateInfo: ClockStateInfo? = null): Double =
    (hoursWorkedThisWeek ?: 0.0) + getCurrentClockHours(clockStateInfo)

/**
 * Fills one history row from an event: icon, joined detail text, note, user, date text and
 * mobile-client flag. It reads the Context from the binding's root view.
 */
fun ListItemBinding2.bindEvent(event: TimesheetEvent, day: String, isLast: Boolean) {
    setIconResId(event.getEventIconResId())
    setLabel(event.getEventDetailsText(root.context))
    setDescription(event.note)
    // A blank or null user becomes null, so the subtitle is left unset rather than empty.
    setSubtitle(event.user.let { if (it.isNullOrBlank()) null else it })
    setTitle(event.getEventDateText(root.context, day))
    setEnabled(event.shouldShowMobileIcon())
    setVisible(isLast)
    setCount(CompanyController.companyColor)
}

fun ToggleFieldBinding.bindEmbeddedState(isEmbedded: Boolean, eventCount: Int) {
    setSelected(isEmbedded)
    setIconRes(eventCount)
}

/**
 * Stored hours win when present. Otherwise the entry is turned into a ClockStateInfo, and its
 * elapsed time up to now is used, clamped to today. The result falls back to 0.0 if that also
 * yields null, for example when there is no locationNow.
 */
fun DorriLor.getDorriLorHours(locationNow: LocationDate?): Double =
    hours?.toDouble() ?: ClockStateInfo.fromDorriLor(this, locationNow).getCurrentElapsedHours(locationNow) ?: 0.0

/**
 * Only the last clock entry can be open, so only its live time is added on top of the day's synced
 * hours.
 */
fun DailyDetail.getDailyDetailHours(locationNow: LocationDate?): Double {
    // With no clock entries or an empty list, the day's stored hours are returned as they are, or
    // 0.0.
    val lastEntry = clockEntries?.lastOrNull() ?: return hours?.toDouble() ?: 0.0
    return if (lastEntry.isClockedIn()) (hours ?: 0.0) + lastEntry.getDorriLorHours(locationNow)
    else hours ?: 0.0
}

/**
 * A null employeeId makes this return 0.0 before any clock lookup. A caller-supplied
 * clockStateInfo is used in place of the summary's own currentClockState.
 */
private fun TimesheetSummary.getCurrentClockHours(clockStateInfo: ClockStateInfo?): Double {
    val locationNow = TimesheetClockManager.currentDateFor(employeeId?.toString() ?: return 0.0)
    return (clockStateInfo ?: currentClockState(locationNow)).getCurrentElapsedHours(locationNow) ?: 0.0
}

/**
 * Returns the event time formatted for the given day in the event's timezone. The raw dateTime
 * string is returned when the event time can't be parsed into a Date, or when formatting gives
 * null.
 */
fun TimesheetEvent.getEventDateText(context: Context, day: String): String? {
    val zone = DateUtils.parseDateWithZone(day, timezone)
    val eventTime = toLocationDate().asDate
    return if (eventTime == null) {
        dateTime
    } else {
        DateUtils.formatTimeOrRelative(eventTime, context, zone, timezone) ?: dateTime
    }
}

/**
 * A null detailType yields an empty AnnotatedString rather than throwing. Null to/from values
 * become empty strings, which the styling step then skips.
 */
@Composable
fun TimesheetEventDetail.getEventAnnotatedString(): AnnotatedString {
    return detailType?.getEventString(to.orEmpty(),from.orEmpty()) ?: AnnotatedString("")
}

@SuppressLint("StringFormatInvalid")
@Composable
fun TimesheetEventDetailType.getEventString(to: String, from: String): AnnotatedString = buildAnnotatedString {
    val text = when(this@getEventString) {
        TimesheetEventDetailType.clockedIn -> stringResource(R.string.clock_in)
        TimesheetEventDetailType.clockedOut -> stringResource(R.string.clock_out)
        TimesheetEventDetailType.clockedInProject -> stringResource(R.string.clocked_in_at_s, to)
        TimesheetEventDetailType.clockInUpdated -> stringResource(R.string.clock_in_updated_format, from, to)
        TimesheetEventDetailType.projectSet -> stringResource(R.string.project_set_s, to)
        TimesheetEventDetailType.projectUpdated -> stringResource(R.string.project_updated_s, to)
        TimesheetEventDetailType.projectRemoved -> stringResource(R.string.project_removed)
        TimesheetEventDetailType.noteAdded -> stringResource(R.string.note_added)
        TimesheetEventDetailType.noteUpdated -> stringResource(R.string.note_updated)
        TimesheetEventDetailType.noteRemoved -> stringResource(R.string.note_deleted)
        TimesheetEventDetailType.timeEntryAdded -> stringResource(R.string.time_entry_added_s, to)
        TimesheetEventDetailType.timeEntryUpdated -> stringResource(R.string.time_entry_updated_format, from, to)
        TimesheetEventDetailType.timeEntryDeleted -> stringResource(R.string.time_entry_deleted_s, from)
        TimesheetEventDetailType.timesheetSentForApproval -> stringResource(R.string.sent_for_approval)
        TimesheetEventDetailType.dailyTotalAdded -> stringResource(R.string.daily_total_added_s, to)
        TimesheetEventDetailType.dailyTotalUpdated -> stringResource(R.string.daily_total_updated_format, from, to)
        TimesheetEventDetailType.dailyTotalDeleted -> stringResource(R.string.daily_total_deleted_s, from)
        TimesheetEventDetailType.clockedOutTimeTrackingDisabled -> stringResource(R.string.clocked_out_mobile_disabled)
        // Break-related detail types have no text here and throw, so callers must filter them out
        // before composing.
        TimesheetEventDetailType.breakSet -> throw UnsupportedTypeException()
        TimesheetEventDetailType.breakUpdated -> throw UnsupportedTypeException()
        TimesheetEventDetailType.breakRemoved -> throw UnsupportedTypeException()
        TimesheetEventDetailType.clockedInBreak -> throw UnsupportedTypeException()
    }

    // The text is appended to an empty builder, so indices found in text line up with builder
    // positions for the addStyle calls below.
    withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
        append(text)
    }

    // The blank check matters: indexOf("") returns 0, which would style a zero-length range at the
    // start.
    if (!to.isBlank()) {
        val startIndex = text.indexOf(to)
        val endIndex = startIndex + to.length

        if (startIndex > -1) {
            addStyle(SpanStyle(fontWeight = FontWeight.Medium), startIndex, endIndex)
        }
    }

    if (!from.isBlank()) {
        val startIndex = text.indexOf(from)
        val endIndex = startIndex + from.length

        if (startIndex > -1) {
            addStyle(SpanStyle(fontWeight = FontWeight.Medium), startIndex, endIndex)
        }
    }
}

/**
 * A null detailType gives an empty string. Unlike the Compose path, null to/from are passed on as
 * null.
 */
fun TimesheetEventDetail.getDetailText(context: Context): CharSequence =
    detailType?.getDetailString(context, to, from) ?: ""

/**
 * Same mapping as getEventString but resolved through a Context. The from and to values are handed
 * to applyFontSegments to style the final CharSequence.
 */
@SuppressLint("StringFormatInvalid")
fun TimesheetEventDetailType.getDetailString(
    context: Context,
    to: String?,
    from: String?,
): CharSequence {
    val string = when(this) {
        TimesheetEventDetailType.clockedIn -> context.getString(R.string.clock_in)
        TimesheetEventDetailType.clockedOut -> context.getString(R.string.clock_out)
        TimesheetEventDetailType.clockedInProject -> context.getString(R.string.clocked_in_at_s, to)
        TimesheetEventDetailType.clockInUpdated -> context.getString(R.string.clock_in_updated_format, from, to)
        TimesheetEventDetailType.projectSet -> context.getString(R.string.project_set_s, to)
        TimesheetEventDetailType.projectUpdated -> context.getString(R.string.project_updated_s, to)
        TimesheetEventDetailType.projectRemoved -> context.getString(R.string.project_removed)
        TimesheetEventDetailType.noteAdded -> context.getString(R.string.note_added)
        TimesheetEventDetailType.noteUpdated -> context.getString(R.string.note_updated)
        TimesheetEventDetailType.noteRemoved -> context.getString(R.string.note_deleted)
        TimesheetEventDetailType.timeEntryAdded -> context.getString(R.string.time_entry_added_s, to)
        TimesheetEventDetailType.timeEntryUpdated -> context.getString(R.string.time_entry_updated_format, from, to)
        TimesheetEventDetailType.timeEntryDeleted -> context.getString(R.string.time_entry_deleted_s, from)
        TimesheetEventDetailType.timesheetSentForApproval -> context.getString(R.string.sent_for_approval)
        TimesheetEventDetailType.dailyTotalAdded -> context.getString(R.string.daily_total_added_s, to)
        TimesheetEventDetailType.dailyTotalUpdated -> context.getString(R.string.daily_total_updated_format, from, to)
        TimesheetEventDetailType.dailyTotalDeleted -> context.getString(R.string.daily_total_deleted_s, from)
        TimesheetEventDetailType.clockedOutTimeTrackingDisabled -> context.getString(R.string.clocked_out_mobile_disabled)
        TimesheetEventDetailType.breakSet -> throw UnsupportedTypeException()
        TimesheetEventDetailType.breakUpdated -> throw UnsupportedTypeException()
        TimesheetEventDetailType.breakRemoved -> throw UnsupportedTypeException()
        TimesheetEventDetailType.clockedInBreak -> throw UnsupportedTypeException()
    }

    return string.applyFontSegments(context, from, to)
}

/**
 * Events without an eventType fall back to the bhr_poppy drawable.
 */
@DrawableRes
fun TimesheetEvent.getEventIconResId(): Int = eventType?.getEventTypeIconResId() ?: R.drawable.bhr_poppy

@DrawableRes
fun TimesheetEventType.getEventTypeIconResId(): Int =
    when (this) {
        TimesheetEventType.added -> R.drawable.bhr_confirm_circle
        TimesheetEventType.clockedIn -> R.drawable.bhr_clock_in
        TimesheetEventType.clockedOut -> R.drawable.bhr_clock_out
        TimesheetEventType.edited -> R.drawable.bhr_pencil
        TimesheetEventType.deleted -> R.drawable.bhr_trash_can
        TimesheetEventType.timesheetSentForApproval -> R.drawable.bhr_clock_circle
    }

private fun TimesheetEvent.toLocationDate(): LocationDate {
    return LocationDate(dateTime,timezone)
}

/**
 * True only for events recorded from the iOS or Android clients; any other or null clientType
 * gives false.
 */
fun TimesheetEvent.shouldShowMobileIcon() =
    this.clientType == TimesheetEventClientType.ios || this.clientType == TimesheetEventClientType.android

/**
 * Detail strings are joined with '\n' between them and none after the last. A null details list
 * gives an empty string.
 */
@Composable
fun TimesheetEvent.getEventTitle(): AnnotatedString = buildAnnotatedString {
    details?.forEachIndexed { index, detail ->
        append(detail.getEventAnnotatedString())
        if (index < details!!.size - 1) append('\n')
    }
}

/**
 * Each detail is followed by a line separator; trim then drops the trailing one, along with any
 * leading or trailing whitespace. A null details list gives "".
 */
fun TimesheetEvent.getEventDetailsText(context: Context): CharSequence =
    details?.fold("") { acc: CharSequence, detail ->
        TextUtils.concat(acc, detail.getDetailText(context), System.lineSeparator())
    }?.trim() ?: ""

/**
 * Total hours for display in the timesheet.
 *
 * When [lastDorriLor] is clocked in and this is the current timesheet,
 * its elapsed time is added to [TimesheetDetail.totalHours].
 */
fun TimesheetDetail.getTotalDisplayHours(): Double {
    // Looked up before the early return so the clocked-in branch can use it. isCurrentTimesheet
    // does its own lookup.
    val locationNow = TimesheetClockManager.currentDateFor(employeeId.toString())
    val syncedHours = totalHours ?: 0.0
    val dorriLor = lastDorriLor ?: return syncedHours
    // Live time is added only for an open entry on the timesheet whose period includes today, so
    // past periods show only synced hours.
    if (dorriLor.isClockedIn() && isCurrentTimesheet())
        return syncedHours + dorriLor.getDorriLorHours(locationNow)

    return syncedHours
}

/**
 * Returns null when the day has no date or its event count is zero or less, so only days with
 * history get arguments. A missing totalHours is sent as 0.0.
 */
fun DailyDetail.toDailyDetailHistoryArgs(employeeId: String): DailyDetailHistoryArgs? {
    val localDate = date ?: return null
    val dayHours = totalHours ?: 0.0
    val eventCount = historyEventCount ?: 0

    return if(eventCount > 0)
        DailyDetailHistoryArgs(
            employeeId = employeeId,
            date = localDate,
            totalHours =  dayHours,
            eventCount =  eventCount
        )
    else null
}

/**
 * A false or null isClockedIn gives 0.0, and a missing locationNow gives null. Otherwise it
 * returns DateUtils.fractionalDaysBetween from the floored current time to the unclamped
 * clockTime.
 */
fun ClockStateInfo.getElapsedHoursSinceClockIn(locationNow: LocationDate?): Double? =
    if (isClockedIn == true) {
        val    startOfDayDate = getStartOfDay(locationNow)
        if (startOfDayDate != null) {
            DateUtils.fractionalDaysBetween(startOfDayDate, clockTime?.asDate)
        } else {
            null
        }
    } else {
        0.0
    }

/**
 * Same as getElapsedHoursSinceClockIn, except that the end point is the clock-in time clamped to
 * today's start. Only the current day's part of a long entry is counted.
 */
fun ClockStateInfo.getCurrentElapsedHours(locationNow: LocationDate?): Double? =
    if (isClockedIn == true) {
        val startOfDayDate = getStartOfDay(locationNow)
        if (startOfDayDate != null) {
            DateUtils.fractionalDaysBetween(startOfDayDate, getClockInTimeClamped(locationNow))
        } else {
            null
        }
    } else {
        0.0
    }

/** Whether this timesheet represents the current pay period (today is within its date range). */
fun TimesheetDetail.isCurrentTimesheet(): Boolean {
    // A null employeeId, an unparseable current date or a missing display date all make this
    // false.
    val locationNow = TimesheetClockManager.currentDateFor(employeeId?.toString() ?: return false)
    val todayDate = locationNow.asDate ?: return false
    if (displayEndDate == null || displayStartDate == null) return false
    val afterStart = DateUtils.isAfter(todayDate, displayStartDate, locationNow.timezone)
    val onStart = DateUtils.isSameDay(todayDate, displayStartDate, locationNow.timezone)
    val onEnd = DateUtils.isSameDay(todayDate, displayEndDate, locationNow.timezone)
    val afterEnd = DateUtils.isAfter(todayDate, displayEndDate, locationNow.timezone)
    // The range is inclusive at both ends: being on the end day overrides afterEnd. For example, a
    // moment later on the end day than displayEndDate still counts as current, but any later day
    // does not.
    return (afterStart || onStart) && (!afterEnd || onEnd)
}

/**
 * Never actually returns null: a missing employeeId or approval gives false.
 */
fun TimesheetDetail.isInApprovalTimeFrame() : Boolean? {
    val locationNow = TimesheetClockManager.currentDateFor(employeeId?.toString() ?: return false)
    return approval?.isApprovable(locationNow) ?: false
}

/**
 * Approvable only when now is strictly after approvableDate. A missing now or date gives false.
 */
fun TimesheetApproval.isApprovable(locationNow: LocationDate?) =
    if(locationNow == null || approvableDate == null ) false else locationNow.after(approvableDate)

private fun ClockStateInfo.getClockInTimeClamped(locationNow: LocationDate?): Date? {
    val clockInTime = clockTime?.asDate ?: return null
    // When locationNow or its date is null, the condition is not true, so the raw clock-in time is
    // kept.
    val clampedTime = when {
        // A clock-in before today is counted from the start of today instead, so an entry that began
        // on an earlier day only contributes today's part.
        locationNow?.asDate?.let { DateUtils.isAfter(it, clockInTime, locationNow.timezone) } != true -> clockInTime
        else -> locationNow?.asDate?.startOfDay(locationNow.timezone)
    }
    return clampedTime
}

/**
 * Returns the current moment passed through DateUtils.floorMinutes, or null when there is no
 * current date.
 */
private fun getStartOfDay(locationNow: LocationDate?): Date? {
    val todayDate = locationNow?.asDate ?: return null
    return DateUtils.floorMinutes(todayDate)
}

/**
 * Returns a human-readable summary of regular business holidays for today, or null if there are none.
 */
fun TimesheetSummary.getHolidaySummary(context: Context): String? {
    // Only holidays with a null multiplier count as regular. A missing or fully filtered list
    // gives null.
    val regularHolidays = holidaysToday?.filter { it.multiplier == null }
    if (regularHolidays.isNullOrEmpty()) return null

    // Missing paidHours count as 0.0. For example, paid hours of 8.0 and null total 8.0.
    val totalPaidHours = regularHolidays.sumOf { it.paidHours ?: 0.0 }

    // A single holiday uses its own name, or a generic label when it has none. Several holidays
    // use a formatted count label instead.
    val name = if (regularHolidays.size == 1) {
        regularHolidays.first().name ?: context.getString(R.string.holiday_single)
    } else {
        context.getString(
            R.string.total_holidays,
            regularHolidays.size.formatCount(context)
        )
    }

    // With paid hours, the name is put into the name_paid_hours string along with the formatted
    // duration. Otherwise only the name is shown, with its first character uppercased.
    return if (totalPaidHours > 0) {
        context.getString(R.string.name_paid_hours, totalPaidHours.formatDuration(context), name)
    } else {
        name.replaceFirstChar { it.uppercase() }
    }
}
