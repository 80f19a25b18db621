/*
 * Inbox entry for a time-off request: dates, amount, note and type. populatePersons finds the
 * requester by employee id first and falls back to user id.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person
import com.syrero.android.models.timeOff.TimeOffAmount
import com.syrero.android.models.timeOff.TimeOffType
import java.util.Calendar

class TimeOffInboxItem : InboxItem {
    override var id: String? = null
        private set
    var employeeId: String? = null
        private set
    var userId: String? = null
        private set
    var start: Calendar? = null
        private set
    var end: Calendar? = null
        private set
    var amount: TimeOffAmount? = null
        private set
    var note: String? = null
        private set
    var type: TimeOffType? = null

    var person: Person? = null

    /**
     * person is reset to null first so a stale match never survives. The employee-id match wins,
     * and the user id is tried only when it finds nothing. For example, an unmatched employeeId
     * with a matching userId gives the user-id person; if neither matches, person stays null.
     */
    override fun populatePersons(persons: List<Person>) {
        person = null
        val match = personWithEmployeeId(employeeId, persons)
        if (match != null) {
            person = match
        } else {
            val userMatch = personWithUserId(userId, persons)
            if (userMatch != null) {
                person = userMatch
            }
        }
    }
}
