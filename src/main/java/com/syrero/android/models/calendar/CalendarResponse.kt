package com.syrero.android.models.calendar

import app.dates.dateKey
import com.syrero.android.models.Person

/**
 * The calendar of a date range: the items of each kind and the persons they refer to by employee
 * id.
 */
data class CalendarResponse(
    val anniversaries: List<Anniversary>?,
    val birthdays: List<Birthday>?,
    val holidays: List<Holiday>?,
    val whosOut: List<WhosOutItem>?,
    val persons: List<Person>?
) {

    /**
     * Every item of the response in one list: anniversaries, birthdays, holidays, then who's out.
     */
    val eventFlatMap: List<NewCalendarItem>
        get() = listOf<List<NewCalendarItem>?>(anniversaries, birthdays, holidays, whosOut)
            .flatMap { it ?: emptyList() }

    /**
     * The items of one employee (holidays belong to nobody and are left out).
     */
    fun personalCalendar(employeeId: Int): CalendarResponse = CalendarResponse(
        anniversaries?.filter { it.employeeId == employeeId },
        birthdays?.filter { it.employeeId == employeeId },
        null,
        whosOut?.filter { it.employeeId == employeeId },
        persons?.filter { it.employeeId == employeeId }
    )

    /**
     * Readies the parsed items for the tables: each item gets its person and the date keys of its
     * (parsed, not constructed) start and end.
     */
    fun prepareForDAO() {
        anniversaries?.forEach {
            it.person = findPerson(it.employeeId)
            it.startDateKey = it.start.dateKey()
            it.endDateKey = it.end.dateKey()
        }
        birthdays?.forEach {
            it.person = findPerson(it.employeeId)
            it.startDateKey = it.start.dateKey()
            it.endDateKey = it.end.dateKey()
        }
        holidays?.forEach {
            it.startDateKey = it.start.dateKey()
            it.endDateKey = it.end.dateKey()
        }
        whosOut?.forEach {
            it.person = it.employeeId?.let { id -> findPerson(id) }
            it.startDateKey = it.start.dateKey()
            it.endDateKey = it.end.dateKey()
        }
    }

    private fun findPerson(employeeId: Int): Person? =
        persons?.firstOrNull { it.employeeId == employeeId }
}
