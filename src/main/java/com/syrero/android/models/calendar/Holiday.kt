package com.syrero.android.models.calendar

import app.dates.dateKey
import com.syrero.android.models.Person
import java.util.Calendar

/**
 * A company holiday, stored in the holidays table. localId is the table's own key.
 */
data class Holiday(
    val localId: Int,
    override val name: String,
    override val start: Calendar,
    override val end: Calendar
) : NewCalendarItem {

    override var person: Person? = null

    var startDateKey: Int = start.dateKey()
    var endDateKey: Int = end.dateKey()
}
