package com.syrero.android.models.calendar

import com.syrero.android.models.Person
import java.util.Calendar

/**
 * A calendar entry kept in the local calendar tables: a birthday, anniversary, holiday or who's
 * out item, with the person it belongs to when the response named one.
 */
interface NewCalendarItem {
    val name: String
    val start: Calendar
    val end: Calendar
    var person: Person?
}
