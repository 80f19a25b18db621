/*
 * A birthday calendar entry with an empty name, whose person is attached after construction.
 */
package com.syrero.android.models.calendar

import app.dates.dateKey
import com.syrero.android.models.Person
import java.util.Calendar

data class Birthday(
    override val start: Calendar,
    override val end: Calendar,
    val employeeId: Int
) : NewCalendarItem {
    override val name: String
        get() = ""

    override var person: Person? = null

    /**
     * Keys come from start and end at construction and are left out of equals and hashCode.
     */
    var startDateKey: Int = start.dateKey()
    var endDateKey: Int = end.dateKey()
}
