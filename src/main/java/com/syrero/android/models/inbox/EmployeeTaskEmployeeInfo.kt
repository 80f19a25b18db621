package com.syrero.android.models.inbox

import com.syrero.android.models.Person
import java.util.Date

/**
 * The employee an onboarding or offboarding task is about, as the task's meta lists them. The
 * API sends the employee id only; populatePerson links the matching person of the meta.
 */
data class EmployeeTaskEmployeeInfo(
    val employeeId: Int?,
    val jobTitle: String?,
    val hireDate: Date?,
) {
    var employeeInfo: Person? = null

    /** Links the person with this employee id; a null list or no match clears the link. */
    fun populatePerson(persons: List<Person>?) {
        employeeInfo = persons?.firstOrNull { employeeId != null && it.employeeId == employeeId }
    }
}
