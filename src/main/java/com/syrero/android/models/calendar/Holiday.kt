package com.syrero.android.models.calendar

import app.dates.dateKey
import com.syrero.android.models.Person
import java.util.Calendar

/**
 * A company holiday as the calendar lists it. localId is assigned by the local table.
 */
data class Holiday(
    val localId: Int,
    override val name: String,
    override val start: Calendar,
    override val end: Calendar
) : NewCalendarItem {

    override var person: Person? = null

    /**
     * Keys are computed once at construction and go stale if start or end is mutated later.
     */
    var startDateKey: Int = start.dateKey()
    var endDateKey: Int = end.dateKey()
}
