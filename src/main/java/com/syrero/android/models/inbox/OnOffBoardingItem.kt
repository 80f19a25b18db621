/*
 * Base model for onboarding and offboarding inbox entries. It stores the raw employee id and
 * assigned-user id, and populatePersons turns each id into a Person by looking it up in a supplied
 * list. Subclasses only supply isOnBoarding.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person
import java.util.Calendar

abstract class OnOffBoardingItem(override val id: String?,
                                 val title: String?,
                                 val dueDate: Calendar?,
                                 val employeeId: String?,
                                 val assignedUserId: String?,
                                 var targetEmployee: Person? = null,
                                 var assignedUser: Person? = null): InboxItem {

    abstract val isOnBoarding: Boolean

    /**
     * Each call runs both lookups and overwrites targetEmployee and assignedUser with whatever the
     * helpers return, so a later call replaces earlier results.
     */
    override fun populatePersons(persons: List<Person>) {
        targetEmployee = personWithEmployeeId(employeeId, persons)
        assignedUser = personWithUserId(assignedUserId, persons)
    }
}
