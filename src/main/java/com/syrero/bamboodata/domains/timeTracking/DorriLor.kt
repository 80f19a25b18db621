/*
 * Holds one time-tracking entry as raw ISO strings plus a timezone, and derives display dates,
 * location presence and clock state from them. An entry counts as clocked in while end is null.
 * forgotToClockOut flags an open entry whose start falls before the start of today in the entry's
 * timezone and more than forgotDurationHours before now.
 */
package com.syrero.bamboodata.domains.timeTracking

import app.util.parseIsoDate
import app.dates.toCalendar
import app.dates.startOfDay
import app.dates.plusHours
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorLocation
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.TimeEntry
import java.io.Serializable
import java.util.Date

data class DorriLor(
    val id: Int?,
    internal val start: String?,
    val end: String?,
    val timezone: String?,
    val hours: Double?,
    override var note: String? = null,
    override var projectAndTaskInfo: ProjectAndTask? = null,
    val clockInLocation: DorriLorLocation?,
    val clockOutLocation: DorriLorLocation?,
    val breakSummary: BreakSummary? = null
) : TimeEntry, Serializable {

    fun isClockedIn(): Boolean {
        return end == null
    }

    val displayStartDate: LocationDate
        get() = LocationDate(start, timezone)

    val displayEndDate: LocationDate
        get() = LocationDate(end, timezone)

    val hasLocations: Boolean
        get() = this.clockInLocation != null || this.clockOutLocation != null

    /**
     * Same test as hasLocations.
     */
    val hasDorriLorLocation: Boolean
        get() = this.clockInLocation != null || this.clockOutLocation != null

    fun isFutureDateTime(): Boolean {
        // Only the end is compared, and against the device clock rather than the entry's timezone.
        if (this.displayEndDate?.asDate?.after(Date()) == true) {
            return true
        }
        return false
    }

    fun forgotToClockOut(locationNow: LocationDate?): Boolean {
        // Only entries with neither hours nor end are candidates; any other entry returns false.
        if (this.hours == null && this.end == null) {
            val now = locationNow?.asDate
            val timeIn = if (this.start != null) this.start.parseIsoDate() else null
            val startOfDayForNow = if (now != null) now.startOfDay(this.timezone) else null
            // Example: now 09:00 on day D gives cutoff 19:00 on D-1. A start at 18:00 on D-1 is
            // before both midnight and the cutoff, so it counts. A start at 20:00 on D-1 is past
            // the cutoff and does not.
            val maxShiftLength = if (now != null) now.toCalendar(this.timezone)?.let { it.plusHours(-forgotDurationHours)?.time } else null

            // If any date could not be derived, the result is false.
            return now != null &&
                    timeIn != null &&
                    startOfDayForNow != null &&
                    maxShiftLength != null &&
                    timeIn.before(startOfDayForNow) &&
                    timeIn.before(maxShiftLength)
        }
        return false
    }
}
