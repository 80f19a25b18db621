package com.syrero.android.models.inbox

import com.syrero.android.models.Person

/**
 * One row of an inbox section. The API sends only ids of the people an item names; the persons
 * list that comes with the inbox is matched to them through populatePersons.
 */
interface InboxItem {
    val id: String?

    fun populatePersons(persons: List<Person>)

    /** The person whose employee id is employeeId, or null for a null id or no match. */
    fun personWithEmployeeId(employeeId: String?, persons: List<Person>): Person? {
        if (employeeId == null) return null
        return persons.firstOrNull { it.employeeId != null && it.employeeId.toString() == employeeId }
    }

    /** The person whose user id is userId, or null for a null id or no match. */
    fun personWithUserId(userId: String?, persons: List<Person>): Person? {
        if (userId == null) return null
        return persons.firstOrNull { it.userId != null && it.userId.toString() == userId }
    }
}
