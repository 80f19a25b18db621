/*
 * Edits one time entry in memory and turns it into an API object. Callers set the hour and minute
 * parts. formatObjectCompleted then writes the start and end strings, and createAPIObject copies
 * the stored fields for sending. startTime and endTime hold decimal hours used only by
 * getEntryTotal. equals, hashCode and toString cover only the constructor fields.
 */
package com.syrero.android.models.timeTracking

import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.TimeEntry
import app.dates.toTwoDigits

data class MultiTimeEntry(
        var dorriLorId: Int? = null,
        var employeeId: String? = null,
        var start: String? = null,
        var end: String? = null,
        var date: String? = null,
        override var note: String? = null,
        override var projectAndTaskInfo: ProjectAndTask? = null,
) : TimeEntry {

    /**
     * Copies only the id, note and project/task from the DorriLor entry. Every other field stays
     * null.
     */
    constructor(dorriLor: DorriLor?) :
            this(dorriLorId = dorriLor?.id,
                    note = dorriLor?.note,
                    projectAndTaskInfo = dorriLor?.projectAndTaskInfo)

    /**
     * These hour and minute parts stay separate until formatObjectCompleted combines them into
     * start and end.
     */
    var startHour: Int? = null
    var startMin: Int? = null
    var endHour: Int? = null
    var endMin: Int? = null

    // Rounded to four decimal places
    var startTime: Double? = null
        set(value) {
            // For example, 1.23456 becomes 12345.6, rounds to 12346, and is stored as 1.2346.
            field = value?.let { Math.round(it * 10000.0) / 10000.0 }
        }

    // Rounded to four decimal places
    var endTime: Double? = null
        set(value) {
            field = value?.let { Math.round(it * 10000.0) / 10000.0 }
        }

    /**
     * Sends start and end as they are currently stored, so call formatObjectCompleted first. The
     * project and task ids come from members inherited through TimeEntry.
     */
    fun createAPIObject(): MultiTimeEntryAPI {
        return MultiTimeEntryAPI(
                dorriLorId,
                employeeId,
                start,
                end,
                date,
                note,
                projectIdForAPI,
                taskIdForAPI
        )
    }

    /**
     * Leaves out the hour/minute parts and startTime/endTime, so entries that differ only in those
     * fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiTimeEntry) return false

        if (dorriLorId != other.dorriLorId) return false
        if (employeeId != other.employeeId) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (date != other.date) return false
        if (note != other.note) return false
        if (projectAndTaskInfo != other.projectAndTaskInfo) return false

        return true
    }

    /**
     * When all four parts are set, this overwrites start and end with "HH:MM"-style strings built
     * with toTwoDigits and returns true. Otherwise it changes nothing and returns false.
     */
    fun formatObjectCompleted(): Boolean {
        val startHour = startHour
        val startMin = startMin
        val endHour = endHour
        val endMin = endMin

        if (startHour != null && startMin != null && endHour != null && endMin != null) {
            start = "${startHour.toTwoDigits()}:${startMin.toTwoDigits()}"
            end = "${endHour.toTwoDigits()}:${endMin.toTwoDigits()}"
            return true
        }
        return false
    }

    /**
     * Calling this also rewrites start and end through formatObjectCompleted. It returns endTime
     * minus startTime only when the difference is positive. For example, 9.5 to 17.25 gives 7.75,
     * while equal or reversed times give null.
     */
    fun getEntryTotal(): Double? {
        return if (formatObjectCompleted() && endTime != null) {
            val end = endTime!!
            val start = startTime
            val result = if (start != null) {
                val difference = end - start
                if (difference > 0) difference else null
            } else null
            result ?: return null
        } else null
    }

    /**
     * Hashes the same seven fields that equals compares, so equal entries always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = dorriLorId?.hashCode() ?: 0
        result = 31 * result + (employeeId?.hashCode() ?: 0)
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (projectAndTaskInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MultiTimeEntry(dorriLorId=$dorriLorId, employeeId=$employeeId, start=$start, end=$end, date=$date, note=$note, projectAndTaskInfo=$projectAndTaskInfo)"
    }
}
