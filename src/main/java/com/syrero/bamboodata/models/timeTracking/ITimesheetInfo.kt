/*
 * Clock state, approvability and the forgotten clock-out check are all worked out from the last
 * clock entry (lastDorriLor) and approval; implementers supply only the properties.
 */
package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.domains.timeTracking.DorriLor

/**
 * What timesheets (summary and detail, domain and API forms) share for clock state and approval.
 */
interface ITimesheetInfo {
    val employeeId: Int?
    val hoursWorkedToday: Double? get() = null
    val lastDorriLor: DorriLor?
    val lastDorriLorAPI: DorriLorAPIResponse?
    val approval: TimesheetApproval?
    val canEdit: Boolean?

    fun currentClockState(today: LocationDate?): ClockStateInfo = ClockStateInfo.fromDorriLor(lastDorriLor, today)

    fun isApprovable(today: LocationDate?): Boolean {
        // Approved sheets, or ones whose last entry ends after today, are not approvable; a
        // missing approval or end counts as false, so a sheet with no entries is approvable.
        return !(approval?.isApproved ?: false || lastDorriLor?.displayEndDate?.after(today) ?: false)
    }

    /**
     * With no last entry there is nothing to clock out of, so this gives false.
     */
    fun forgotToClockOut(now: LocationDate?): Boolean = lastDorriLor?.forgotToClockOut(now) ?: false
}
