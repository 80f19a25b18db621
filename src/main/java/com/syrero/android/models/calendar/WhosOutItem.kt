package com.syrero.android.models.calendar

import app.dates.dateKey
import com.syrero.android.models.Person
import java.util.Calendar

/**
 * One approved time off of an employee, stored in the whosOut table.
 */
data class WhosOutItem(
    val id: Int,
    val timeOffTypeId: String?,
    override val start: Calendar,
    override val end: Calendar,
    val employeeId: Int?
) : NewCalendarItem {
    /** The title of its row in the calendar list: the name of the person who is out. */
    override val name: String
        get() = person?.displayName ?: ""

    override var person: Person? = null

    var startDateKey: Int = start.dateKey()
    var endDateKey: Int = end.dateKey()
}
