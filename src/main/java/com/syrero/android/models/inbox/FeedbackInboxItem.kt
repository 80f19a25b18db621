/*
 * Inbox item whose populatePersons looks up targetEmployeeId in a person list and stores the
 * match.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person
import java.util.Calendar

class FeedbackInboxItem(
    override val id: String?,
    val targetEmployeeId: String?,
    val dueDate: Calendar?,
) : InboxItem {
    var targetEmployee: Person? = null

    override fun populatePersons(persons: List<Person>) {
        // Reset first so a lookup miss leaves null, not an earlier match.
        targetEmployee = null
        val person: Person? = personWithEmployeeId(targetEmployeeId, persons)
        if (person != null) {
            targetEmployee = person
        }
    }
}
