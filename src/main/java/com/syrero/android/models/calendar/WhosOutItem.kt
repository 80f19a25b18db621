package com.syrero.android.models.calendar

import app.dates.dateKey
import com.syrero.android.models.Person
import java.util.Calendar

/**
 * An employee's time off as the calendar lists it.
 */
data class WhosOutItem(
    val id: Int,
    val timeOffTypeId: String?,
    override val start: Calendar,
    override val end: Calendar,
    val employeeId: Int?
) : NewCalendarItem {
    /**
     * The name of the person who is out, empty until a person is attached.
     */
    override val name: String
        get() = person?.displayName ?: ""

    override var person: Person? = null

    /**
     * Keys are computed once at construction and go stale if start or end is mutated later.
     */
    var startDateKey: Int = start.dateKey()
    var endDateKey: Int = end.dateKey()
}
