/*
 * An anniversary calendar entry whose display name is its year count. Person is set after
 * construction.
 */
package com.syrero.android.models.calendar

import app.dates.dateKey
import com.syrero.android.models.Person
import java.util.Calendar

data class Anniversary(
    val localId: Int,
    val years: Int,
    override val start: Calendar,
    override val end: Calendar,
    val employeeId: Int
) : NewCalendarItem {
    override val name: String
        get() = years.toString()

    override var person: Person? = null

    /**
     * Date keys are computed once at construction from start and end, and are left out of equals
     * and hashCode.
     */
    var startDateKey: Int = start.dateKey()
    var endDateKey: Int = end.dateKey()
}
