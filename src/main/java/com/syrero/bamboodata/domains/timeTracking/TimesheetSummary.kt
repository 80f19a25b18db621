/*
 * Holds one employee's timesheet summary: hour totals for work, time off, holidays and overtime,
 * the period and week bounds, approval and edit rights, and break state. It exposes these through
 * the ITimesheetInfo and TimeEntry interfaces. Date bounds are kept as module-internal raw
 * strings, and the display getters turn them into Date values when read.
 */
package com.syrero.bamboodata.domains.timeTracking

import app.util.parseDateWithZone
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.bamboodata.domains.timeTracking.breaks.CurrentBreak
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorAPIResponse
import com.syrero.bamboodata.models.timeTracking.ITimesheetInfo
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.TimeEntry
import com.syrero.bamboodata.models.timeTracking.TimesheetApproval
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import java.util.Date

/**
 * Every field is nullable. The three break fields default to null, so a summary can be built
 * without any break data.
 */
data class TimesheetSummary(
        val id: Int?,
        override val employeeId: Int?,
        override val approval: TimesheetApproval?,
        override val canEdit: Boolean?,
        val canUseProjects: Boolean?,
        val type: TimesheetType?,
        internal val lastChanged: Int?,
        internal val startDate: String?,
        internal val endDate: String?,
        val totalHolidayHours: Double?,
        val holidaysToday: List<Holiday>?,
        val totalOvertimeHours: Double?,
        val totalTimeOffHours: Double?,
        val totalHoursWorked: Double?,
        val currentEmployeeTimezone: String?,
        internal val weekStartDate: String?,
        internal val weekEndDate: String?,
        override val hoursWorkedToday: Double?,
        val hoursWorkedThisWeek: Double?,
        val hoursWorkedThisPeriod: Double?,
        override val lastDorriLor: DorriLor?,
        val today: LocationDate?,
        val geolocationRequired: Boolean?,
        override var note: String?,
        override var projectAndTaskInfo: ProjectAndTask?,
        val hasBreaks: Boolean? = null,
        val availableBreaks: List<BreakSummary>? = null,
        val currentBreak: CurrentBreak? = null
) : ITimesheetInfo, TimeEntry {

    // Not part of the summary payload; stays null unless set elsewhere in this class.
    override var lastDorriLorAPI: DorriLorAPIResponse? = null
        /**
         * Because this property is declared in the body, data-class equals, hashCode, toString and
         * copy ignore it, and a copied summary starts with it as null.
         */
        private set

    /**
     * The string is parsed again on each read and nothing is cached. A null string gives null
     * without calling the parser.
     */
    val displayEndDate: Date?
        get() = if (endDate != null) endDate.parseDateWithZone() else null

    val displayStartDate: Date?
        get() = if (startDate != null) startDate.parseDateWithZone() else null

    /**
     * The week bounds are separate from the period bounds in startDate and endDate.
     */
    val displayWeekEndDate: Date?
        get() = if (weekEndDate != null) weekEndDate.parseDateWithZone() else null

    val displayWeekStartDate: Date?
        get() = if (weekStartDate != null) weekStartDate.parseDateWithZone() else null

    /**
     * Only the presence of currentBreak decides this. hasBreaks and availableBreaks are not
     * consulted, so a summary without break data reads as false.
     */
    val isClockedIntoBreak: Boolean
        get() = currentBreak != null
}
