/*
 * Describes one month header: its month, its index in the day list, and its adapter position,
 * which SectionAdapter assigns later.
 */
package calendar.view

import app.util.DateUtils
import app.util.formatMonthName
import java.util.Calendar

class CalendarSection(val firstPosition: Int, val month: Calendar) {
    var startPosition = 0

    val title: String
        get() = month.formatMonthName()

    val subtitle: String
        get() = DateUtils.yearString(month)
}
