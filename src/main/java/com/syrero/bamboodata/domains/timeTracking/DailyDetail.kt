/*
 * Represents one day's timesheet record, with nullable lists of clock entries, hour entries, time
 * off, holidays and overtime, and derives display values from them. configureHourSummaryList must
 * be called to fill hourSummaryList, which starts empty. Overtime totals are split by multiplier
 * from overtimeSummary. Clock-in status and range text come from the first and last clock entries.
 * The date checks compare the stored date string with the current LocationDate, formatted as a
 * date string.
 */
package com.syrero.bamboodata.domains.timeTracking

import android.content.Context
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakHourSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.HourDetail
import com.syrero.bamboodata.models.timeTracking.HourDetailDisplayModel
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.android.models.timeTracking.HoursType
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.ShiftDifferential
import com.syrero.bamboodata.models.timeTracking.TimeEntry
import java.io.Serializable
import java.util.Date
import app.util.formatFullDate
import app.util.formatTimeOfDay
import app.util.parseDateWithZone

data class DailyDetail(
        var id: Int?,
        val date: String?,
        val hours: Double?,
        val totalHours: Double?,
        val clockEntries: List<DorriLor>?,
        val hourEntries: List<HourEntry>?,
        val timeOff: List<TimeOff>?,
        val holidays: List<Holiday>?,
        val overtimeHours: Double?,
        val overtimeSummary: List<Overtime>?,
        override val shiftDifferentials: List<ShiftDifferential>?,
        val hourSummary: List<HourDetail>? = null,
        val historyEventCount: Int?,
        override var note: String?,
        override val hasWorkWeekStartsOnChanged: Boolean?,
        override val timeOffHours: Double?,
        override val holidayHours: Double?,
        override var projectAndTaskInfo: ProjectAndTask?,
        val breakHourSummary: BreakHourSummary? = null
): Serializable, IDailyDetailDisplayItem, ITimeSheetSummary, TimeEntry {

    /**
     * Defaults to false and is never set inside this class.
     */
    var isInPayPeriod = false

    /**
     * Stays empty until configureHourSummaryList assigns it.
     */
    override var hourSummaryList: List<HourDetailDisplayModel> = emptyList()

    /**
     * Adds up the hours of overtime entries whose multiplier equals the argument exactly, counting
     * null hours as 0. A null summary or no match gives 0.0. For example, entries (1.5, 2h), (2.0,
     * 1h) and (1.5, null) with multiplier 1.5 give 2.0.
     */
    private fun getOvertimeWithMultiplier(multiplier: Double?) =
            overtimeSummary?.filter { it.multiplier == multiplier }?.sumOf { it.hours ?: 0.0 } ?: 0.0

    // The time off entry is placed before the first holiday entry, or appended at the end if there is none.
    fun configureHourSummaryList() {
        val models: MutableList<HourDetailDisplayModel> = mutableListOf()
        // Ensures the time off model is inserted at most once, even when several HOL entries
        // follow.
        var fullTimeOffHours = false
        val hasTimeOffHours = (timeOffHours ?: 0.0) > 0

        hourSummary?.forEach {
            // For example, summaries REG, HOL, HOL with 4 time off hours produce REG, time off,
            // HOL, HOL.
            if (it.hoursType == HoursType.HOL && !fullTimeOffHours && hasTimeOffHours) {
                models.add(
                        ITimeSheetSummary.getTimeOffDisplayModel(timeOffHours))
                fullTimeOffHours = true
            }
            val hourSummaryDisplayModel = ITimeSheetSummary.getHourSummaryDisplayModel(it)
            // Summaries for which no display model is produced are dropped from the list.
            if (hourSummaryDisplayModel != null) {
                models.add(hourSummaryDisplayModel)
            }
        }
        // When no HOL entry triggered the insertion, time off goes at the end.
        if (!fullTimeOffHours && hasTimeOffHours) {
            models.add(
                    ITimeSheetSummary.getTimeOffDisplayModel(timeOffHours))
        }
        // Replaces the list rather than adding to it, so repeated calls don't duplicate entries.
        hourSummaryList = models
    }
    val displayDate: Date? get() = date?.parseDateWithZone()
    /**
     * Only entries with a 2.0 multiplier count here and only 1.5 for regular overtime, so any
     * other multiplier is in neither total.
     */
    override val doubleOvertimeHours: Double? get() = getOvertimeWithMultiplier(2.0)
    override val hasHolidayTime: Boolean? get() = !holidays.isNullOrEmpty()
    override val hasOvertime: Boolean? get() = !overtimeSummary.isNullOrEmpty()
    override val hasShiftDifferential: Boolean? get() = !shiftDifferentials.isNullOrEmpty()
    override val hasTimeOff: Boolean? get() = !timeOff.isNullOrEmpty()
    override fun holidays() = holidays
    override val regularOvertimeHours: Double? get() = getOvertimeWithMultiplier(1.5)
    override val timeOffItems: List<TimeOff>? get() = timeOff
    /**
     * Returns null when there are no clock entries; with one entry, that entry supplies both ends.
     * Each time uses the entry's own timezone first, then locationNow's. A missing end date shows
     * the noEndTime string, while a missing start date passes null as the start.
     */
    fun getRangeSummary(context: Context, locationNow: LocationDate?, includeEntryCount: Boolean = false): String? {
        val clockedIn = clockEntries?.firstOrNull()
        val clockedIn2 = clockEntries?.lastOrNull()
        return if (clockedIn == null || clockedIn2 == null) {
            null
        } else
            clockedIn.displayStartDate.asDate?.let {
                it.formatTimeOfDay(clockedIn.timezone ?: locationNow?.timezone)
            }.let { startTime ->
                (clockedIn2.displayEndDate.asDate?.let {
                    it.formatTimeOfDay(clockedIn2.timezone ?: locationNow?.timezone)
                } ?: context.getString(BambooResourceIds.noEndTime)).let { endTime ->
                    when (includeEntryCount) {
                        true -> context.getString(BambooResourceIds.timeRangeWithCount, startTime, endTime, clockEntries?.size)
                        false -> context.getString(BambooResourceIds.timeRange, startTime, endTime)
                    }
                }
            }
    }

    /**
     * Follows only the last clock entry; a null or empty list gives false.
     */
    override val isClockedIn: Boolean?
        get() = clockEntries?.let {
            if(it.isNotEmpty()) {
                it.last().isClockedIn()
            } else {
                false
            }
        } ?: false
    /**
     * Matches only if date is stored in the same format formatFullDate produces for the location's
     * timezone.
     */
    fun isToday(locationNow: LocationDate?) = locationNow?.asDate?.let {
            it.formatFullDate(locationNow.timezone)
        } == date

    /**
     * Today is formatted to a date string and reparsed, so both sides go through
     * parseDateWithZone. Any null or unparseable value gives false.
     */
    fun isFutureDay(locationNow: LocationDate?): Boolean {
        val currentDate = locationNow ?: return false
        val currentDateStr = currentDate.asDate?.let { it.formatFullDate(currentDate.timezone) } ?: return false
        val localNow = currentDateStr.parseDateWithZone() ?: return false

        val thisDate = date ?: return false
        // Uses a strict comparison, so today itself is not a future day.
        thisDate.parseDateWithZone()?.let { thisDate ->
            return thisDate.after(localNow)
        }

        return false
    }
    /**
     * Blocks editing only when clocked in on a future day. For example, clockedIn true on today
     * gives isFutureDay false, so the detail is editable.
     */
    fun canEditDetail(clockedIn: Boolean, locationNow: LocationDate?): Boolean {
        return !clockedIn || !isFutureDay(locationNow)
    }
}
