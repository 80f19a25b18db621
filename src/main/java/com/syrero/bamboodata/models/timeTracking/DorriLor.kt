package com.syrero.bamboodata.models.timeTracking

import app.util.parseIsoDate
import app.dates.toCalendar
import app.dates.startOfDay
import app.dates.plusHours
import com.syrero.android.models.LocationDate
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class DorriLor(
    val id: Int?,
    private val start: String?,
    val end: String?,
    val timezone: String?,
    val hours: Double?,
    override var note: String? = null,
    @field:SerializedName("projectInfo") override var projectAndTaskInfo: ProjectAndTask? = null,
    val clockInLocation: DorriLorLocation?,
    val clockOutLocation: DorriLorLocation?
) : Serializable, TimeEntry {

    val displayStartDate: LocationDate
        get() = LocationDate(start, timezone)
    fun isClockedIn(): Boolean {
        return end == null
    }
    val isFutureDateTime: Boolean
        get() {
            val endDate = displayEndDate
            val endDateD = endDate.asDate
            // Open entries, or ones whose end yields no date, are never in the future.
            return if (endDateD != null) {
                endDateD.after(Date())
            } else {
                false
            }
        }

    val displayEndDate: LocationDate
        get() = LocationDate(end, timezone)

    /**
     * Validate if a clock entry might have forgotten to clock out
     * Condition: the entry has neither hours nor an end time, and its start time is before
     * today's start of day and more than forgotDurationHours ago
     * @param locationNow Current local time, for comparison
     **/
    fun forgotToClockOut(locationNow: LocationDate?): Boolean {
        // Recorded hours or an end time means the entry was closed.
        if (hours != null || end != null) {
            return false
        }

        val today = locationNow?.asDate
        val start = this.start?.let {
            it.parseIsoDate()
        }

        val todayStartOfDay = today?.let {
            it.startOfDay(timezone)
        }

        val forgotThreshold = today?.let {
            it.toCalendar(timezone)
        }?.let {
            it.plusHours(-forgotDurationHours)
        }?.time

        // If locationNow is null or any date cannot be produced, the entry is not flagged.
        if (today != null && start != null && todayStartOfDay != null && forgotThreshold != null) {
            // Both limits must hold. With now at the 20th 10:00, forgotThreshold is the 19th 20:00,
            // so a start on the 19th at 19:00 qualifies and one at 21:00 does not.
            if (start.before(todayStartOfDay) && start.before(forgotThreshold)) {
                return true
            }
        }

        return false
    }

    val hasDorriLorLocation: Boolean
        get() = clockInLocation != null || clockOutLocation != null

    val hasLocations: Boolean
        get() = clockInLocation != null || clockOutLocation != null

}
