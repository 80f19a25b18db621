package com.syrero.android.models.calendar

/**
 * One employee's entries of a calendar response.
 */
class PersonalCalendar(
    val employeeId: Int,
    val birthdays: List<Birthday>,
    val anniversaries: List<Anniversary>,
    val whosOut: List<WhosOutItem>,
) {
    /**
     * All entries in one list: birthdays, then anniversaries, then time off.
     */
    val eventFlatMap: List<NewCalendarItem>
        get() = birthdays + anniversaries + whosOut

    val isEmpty: Boolean
        get() = birthdays.isEmpty() && anniversaries.isEmpty() && whosOut.isEmpty()
}
