/*
 * Timesheet group inbox entry that turns its employeeIds into matching Person objects, kept in
 * persons.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person

class TimesheetGroupInboxItem : InboxItem {
    override var id: String? = null
        private set
    var subject: String? = null
        private set
    val employeeIds: List<String> = listOf()

    val persons = mutableListOf<Person>()

    override fun populatePersons(persons: List<Person>) {
        // The list is cleared first so repeated calls don't pile up duplicates. Ids with no match
        // are skipped, so persons can be shorter than employeeIds, but it keeps their order.
        this.persons.clear()
        for (employeeId in employeeIds) {
            personWithEmployeeId(employeeId, persons)?.let {
                this.persons.add(it)
            }
        }
    }
}
