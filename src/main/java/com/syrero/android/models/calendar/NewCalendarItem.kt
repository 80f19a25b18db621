package com.syrero.android.models.calendar

import com.syrero.android.models.Person
import java.util.Calendar

/**
 * An item of the combined calendar (anniversaries, birthdays, holidays, who's out). The person is
 * filled after parsing, from the persons list of the response.
 */
interface NewCalendarItem {
    val start: Calendar
    val end: Calendar
    val name: String
    var person: Person?
}
