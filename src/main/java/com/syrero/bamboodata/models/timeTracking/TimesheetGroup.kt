package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.Person
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail

/**
 * The timesheets of an approval group, and the persons they belong to.
 */
data class TimesheetGroup(
    val timesheets: List<TimesheetDetail>?,
    val persons: List<Person>?
) {
    /**
     * The timesheets with their employee's name and photo filled from the persons.
     */
    val preppedTimesheets: List<TimesheetDetail>?
        get() = timesheets?.onEach { it.addPersons(persons) }
}
