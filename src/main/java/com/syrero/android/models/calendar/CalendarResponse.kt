package com.syrero.android.models.calendar

import com.syrero.android.models.Person
import com.syrero.android.models.getPersonById
import com.syrero.android.models.home.CelebrationsSummaryData

/**
 * The calendar for a date range. The entries name employees by id; the persons list carries
 * those employees.
 */
class CalendarResponse(
    val anniversaries: List<Anniversary>?,
    val birthdays: List<Birthday>?,
    val holidays: List<Holiday>?,
    val whosOut: List<WhosOutItem>?,
    val persons: List<Person>?,
) {
    /**
     * Set by the home summary from the birthdays and anniversaries; never part of the response.
     */
    @Transient
    var celebrations: CelebrationsSummaryData? = null

    /**
     * Attaches each entry's person from the persons list, so the entries can be stored and shown
     * on their own. Entries whose employee is not listed keep no person.
     */
    fun prepareForDAO() {
        val people = persons ?: emptyList()
        anniversaries?.forEach { it.person = people.getPersonById(it.employeeId) }
        birthdays?.forEach { it.person = people.getPersonById(it.employeeId) }
        whosOut?.forEach { it.person = people.getPersonById(it.employeeId) }
    }

    /**
     * The entries of one employee, or null when the calendar has none for them.
     */
    fun personalCalendar(employeeId: Int): PersonalCalendar? {
        val calendar = PersonalCalendar(
            employeeId,
            birthdays?.filter { it.employeeId == employeeId } ?: emptyList(),
            anniversaries?.filter { it.employeeId == employeeId } ?: emptyList(),
            whosOut?.filter { it.employeeId == employeeId } ?: emptyList(),
        )
        return calendar.takeUnless { it.isEmpty }
    }
}
