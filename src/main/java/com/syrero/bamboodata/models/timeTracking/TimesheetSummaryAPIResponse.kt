/*
 * Holds the timesheet summary response as read by Gson, which fills each constructor property from
 * the JSON key of the same name or the one given in SerializedName. Dates stay as raw strings and
 * are parsed into Date objects only when a display getter is read. toTimesheetSummary copies the
 * fields into the domain TimesheetSummary, converting the clock entry on the way.
 */
package com.syrero.bamboodata.models.timeTracking

import com.google.gson.annotations.SerializedName
import app.util.parseDateWithZone
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.Holiday
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate
import java.util.Date

/**
 * Every property is nullable, so a key missing from the JSON leaves it null. The lastDorriLor,
 * noteToday and projectInfoToday keys land on differently named properties. The override
 * properties fill ITimesheetInfo and TimeEntry.
 */
data class TimesheetSummaryAPIResponse(
    val id: Int?,
    override val employeeId: Int?,
    override val approval: TimesheetApproval?,
    override val canEdit: Boolean?,
    val canUseProjects: Boolean?,
    val type: TimesheetType?,
    private val lastChanged: Int?,
    private val startDate: String?,
    private val endDate: String?,
    val totalHolidayHours: Double?,
    val holidaysToday: List<Holiday>?,
    val totalOvertimeHours: Double?,
    val totalTimeOffHours: Double?,
    val totalHoursWorked: Double?,
    val currentEmployeeTimezone: String?,
    private val weekStartDate: String?,
    private val weekEndDate: String?,
    override val hoursWorkedToday: Double?,
    val hoursWorkedThisWeek: Double?,
    val hoursWorkedThisPeriod: Double?,
    @SerializedName("lastDorriLor")
    override val lastDorriLorAPI: DorriLorAPIResponse?,
    val today: LocationDate?,
    val geolocationRequired: Boolean?,
    @SerializedName("noteToday")
    override var note: String?,
    @SerializedName("projectInfoToday")
    override var projectAndTaskInfo: ProjectAndTask?
): ITimesheetInfo, TimeEntry {

    /**
     * Converted again on every read rather than cached; null when the response had no
     * lastDorriLor.
     */
    override val lastDorriLor: DorriLor?
        get() = lastDorriLorAPI?.toDorriLor()

    /**
     * Parsed again on each read, with no caching. A null endDate gives null without calling
     * parseDateWithZone.
     */
    val displayEndDate: Date?
        get() = endDate?.let { it.parseDateWithZone() }

    /**
     * Follows the same pattern as displayEndDate: null in gives null out, and parsing repeats on
     * each read.
     */
    val displayStartDate: Date?
        get() = startDate?.let { it.parseDateWithZone() }

    /**
     * Gives the week's bounds, which are kept apart from the period's startDate and endDate.
     */
    val displayWeekEndDate: Date?
        get() = weekEndDate?.let { it.parseDateWithZone() }

    val displayWeekStartDate: Date?
        get() = weekStartDate?.let { it.parseDateWithZone() }

    /**
     * Copies the dates as raw strings, not the parsed display dates, and the clock entry already
     * converted through lastDorriLor. note and projectAndTaskInfo are vars, so the summary gets
     * whatever they hold at call time.
     */
    fun toTimesheetSummary(): TimesheetSummary {
        // Each constructor property is passed here, with lastDorriLorAPI passed in its converted
        // form. A property added to the constructor but not listed here is missing from the
        // summary.
        return TimesheetSummary(
            id = id,
            employeeId = employeeId,
            approval = approval,
            canEdit = canEdit,
            canUseProjects = canUseProjects,
            type = type,
            lastChanged = lastChanged,
            startDate = startDate,
            endDate = endDate,
            totalHolidayHours = totalHolidayHours,
            holidaysToday = holidaysToday,
            totalOvertimeHours = totalOvertimeHours,
            totalTimeOffHours = totalTimeOffHours,
            totalHoursWorked = totalHoursWorked,
            currentEmployeeTimezone = currentEmployeeTimezone,
            weekStartDate = weekStartDate,
            weekEndDate = weekEndDate,
            hoursWorkedToday = hoursWorkedToday,
            hoursWorkedThisWeek = hoursWorkedThisWeek,
            hoursWorkedThisPeriod = hoursWorkedThisPeriod,
            lastDorriLor = lastDorriLor,
            today = today,
            geolocationRequired = geolocationRequired,
            note = note,
            projectAndTaskInfo = projectAndTaskInfo
        )
    }
}
