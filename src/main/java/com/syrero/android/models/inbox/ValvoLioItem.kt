/*
 * Inbox item whose populatePersons resolves assignedByUserId into requester through a user id
 * lookup.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person
import java.util.Calendar

class ValvoLioItem(
    override val id: String?,
    val assignedByUserId: String?,
    val createdDate: Calendar?,
    val employeeId: String?,
    val employeeName: String?,
    val label: String?,
    val subject: String?,
    val userId: String?,
) : InboxItem {
    var requester: Person? = null

    override fun populatePersons(persons: List<Person>) {
        // Overwritten on each call with whatever the lookup returns, replacing any earlier match.
        requester = personWithUserId(assignedByUserId, persons)
    }
}
