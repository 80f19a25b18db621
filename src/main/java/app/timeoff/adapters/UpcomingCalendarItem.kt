/*
 * Wraps a calendar item; TimeOffAdapter hides its row's overlay when isLast is true.
 */
package app.timeoff.adapters

import com.syrero.android.models.calendar.CalendarItem

class UpcomingCalendarItem(
    val calendarItem: CalendarItem,
    var isLast: Boolean = false,
)
