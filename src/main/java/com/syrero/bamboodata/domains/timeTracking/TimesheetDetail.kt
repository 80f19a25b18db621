/*
 * Holds one employee's timesheet as loaded, plus display fields that start empty or null and are
 * filled by later calls. addPersons copies the name and photo from the matching person, and
 * configureHourSummaryList builds the summary rows. Until these are called, hourSummaryList stays
 * empty and the employee fields stay null. The remaining properties derive totals and flags from
 * the stored totals and daily details, while several overrides defer to interface defaults.
 */
package com.syrero.bamboodata.domains.timeTracking

import app.util.parseDateWithZone
import app.util.isNullOrZero
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakHourSummary
import com.syrero.android.models.LocationDate
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.timeTracking.DorriLorAPIResponse
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.HourDetail
import com.syrero.bamboodata.models.timeTracking.HourDetailDisplayModel
import com.syrero.android.models.timeTracking.HoursType
import com.syrero.bamboodata.models.timeTracking.ITimesheetInfo
import com.syrero.bamboodata.models.timeTracking.ShiftDifferential
import com.syrero.bamboodata.models.timeTracking.TimesheetApproval
import com.syrero.bamboodata.models.timeTracking.TimesheetType

import java.io.Serializable
import java.util.Date

data class TimesheetDetail(

    val id: Int?,
    override val employeeId: Int?,
    override val approval: TimesheetApproval?,
    override val canEdit: Boolean?,
    val type: TimesheetType?,
    val lastChanged: Int?,

    private val startDate: String?,
    private val endDate: String?,
    val hourSummary: List<HourDetail>?,
    val totalHolidayHours: Double?,
    val totalOvertimeHours: Double?,
    val totalTimeOffHours: Double?,
    val totalHours: Double?,
    val totalHoursWorked: Double?,
    val dailyDetails: List<DailyDetail>?,
    val breakHourSummary: BreakHourSummary,

    override val lastDorriLor: DorriLor?
): Serializable, ITimesheetInfo, ITimeSheetSummary {

    /**
     * Replaced as a whole on each configureHourSummaryList call rather than appended to, so
     * repeated calls do not duplicate rows.
     */
    override var hourSummaryList: List<HourDetailDisplayModel> = listOf()
    var displayItems: List<IDailyDetailDisplayItem>? = null

    /**
     * Always null in this class; the clock state is read from lastDorriLor instead.
     */
    override val lastDorriLorAPI: DorriLorAPIResponse? = null

    var employeeDisplayName: String? = null

    var employeeFirstName: String? = null

    var employeePhotoUrl: String? = null

    fun addPersons(persons: List<Person>?) {
        if (persons != null) {
            // The employeeId != null test stops a null id from matching a person whose id is also
            // null; only the first match is used.
            val person = persons.firstOrNull { it.employeeId == employeeId && employeeId != null }

            // With no match, values set by an earlier call are kept.
            if (person != null) {
                this.employeeDisplayName = person.displayName
                this.employeeFirstName = person.displayFirstName
                this.employeePhotoUrl = person.photoUrl
            }
        }
    }

    fun configureHourSummaryList() {
        val hourSummaryList = mutableListOf<HourDetailDisplayModel>()
        // A null total counts as no time off.
        val hasTimeOff = (this.totalTimeOffHours ?: 0.0  ) > 0.0
        var addedTimeOff = false

        this.hourSummary?.let { summaryList ->
            summaryList.forEach { summary ->
                if (summary.hoursType == HoursType.HOL && !addedTimeOff && hasTimeOff) {
                    hourSummaryList.add(ITimeSheetSummary.getTimeOffDisplayModel(this.totalTimeOffHours))
                    addedTimeOff = true
                }

                val displayModel = ITimeSheetSummary.getHourSummaryDisplayModel(summary)

                // Entries for which no display model is produced are dropped rather than shown
                // blank.
                displayModel?.let { hourSummaryList.add(it) }
            }
        }

        // When there is no HOL row, or hourSummary is null, the time-off row is appended last
        // instead.
        if (!addedTimeOff && hasTimeOff) {
            hourSummaryList.add(ITimeSheetSummary.getTimeOffDisplayModel(this.totalTimeOffHours))
        }

        this.hourSummaryList = hourSummaryList
    }

    override val timeOffHours: Double?
        get() = totalTimeOffHours

    override val holidayHours: Double?
        get() = totalHolidayHours

    /**
     * Null daily details and null per-day values both count as 0, so this returns 0.0 rather than
     * null.
     */
    override val regularOvertimeHours: Double?
        get() = dailyDetails?.sumOf { it.regularOvertimeHours ?: 0.0 } ?: 0.0

    override val doubleOvertimeHours: Double?
        get() = dailyDetails?.sumOf { it.doubleOvertimeHours ?: 0.0 } ?: 0.0

    /**
     * Days without differentials are skipped before flattening; the result is null only when
     * dailyDetails is null.
     */
    override val shiftDifferentials: List<ShiftDifferential>?
        get() = dailyDetails?.mapNotNull { it.shiftDifferentials }?.flatten()

    override val timeOffItems: List<TimeOff>?
        // Implementation provided in ITimeSheetSummary interface
        get() = super.timeOffItems

    override fun holidays() : List<Holiday>? {
        // Implementation provided in ITimeSheetSummary interface
        return super.holidays()
    }

    override fun currentClockState(displayDate: LocationDate?): ClockStateInfo {
        // Implementation provided in ITimesheetInfo interface
        return super.currentClockState(displayDate)
    }

    override fun forgotToClockOut(displayDate: LocationDate?): Boolean {
        // Implementation provided in ITimesheetInfo interface
        return super.forgotToClockOut(displayDate)
    }

    override fun isApprovable(displayedDate: LocationDate?): Boolean {
        // Implementation provided in ITimesheetInfo interface
        return super.isApprovable(displayedDate)
    }

    override val hoursWorkedToday: Double?
        get() = super.hoursWorkedToday


    /**
     * Parsed again on every access; null when startDate is null.
     */
    val displayStartDate: Date?
        get() {
            return startDate?.let {
                it.parseDateWithZone()
            }
        }

    val displayEndDate: Date?
        get()  {
            return endDate?.let {
                it.parseDateWithZone()
            }
        }

    override val isClockedIn: Boolean?
        get() {
            // Only clock-based timesheets can be clocked in.
            if (this.type != TimesheetType.Clock) return false

            // A clock timesheet with no last entry counts as not clocked in.
            return lastDorriLor?.isClockedIn() ?: false
        }

    override val isApproved: Boolean?
        get() {
            return this.approval?.isApproved
        }
    override val hasOvertime: Boolean?
        get() {
            // A null total reads as 0.0, so the result is never null.
            return (this.totalOvertimeHours?: 0.0) > 0.0
        }
    /**
     * False for both null and zero totals.
     */
    override val hasHolidayTime: Boolean?
        get() = this.totalHolidayHours != null && !totalHolidayHours.isNullOrZero()

    override val hasTimeOff: Boolean?
        get() = this.totalTimeOffHours != null && !this.totalTimeOffHours.isNullOrZero()

    override val hasShiftDifferential: Boolean?
        get() {
            // True only when the summed non-null hours exceed zero; false when there are no
            // differentials.
            return this.shiftDifferentials?.mapNotNull { it.hours }?.sum()?.let { it > 0.0 } ?: false
        }
    override val hasWorkWeekStartsOnChanged: Boolean?
        get() {
            // True if any single day is flagged; null flags count as not changed.
            return dailyDetails?.any{ it.hasWorkWeekStartsOnChanged == true } ?: false
        }
}
