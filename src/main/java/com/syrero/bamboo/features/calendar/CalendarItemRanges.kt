package com.syrero.bamboo.features.calendar

import app.dates.CalendarClock
import com.syrero.android.models.calendar.NewCalendarItem
import java.util.Calendar

/**
 * Whether the item's days (start to end) meet the range, as CalendarItem.overlapsWithRange
 * decides it for the older calendar items.
 */
fun NewCalendarItem.overlapsWithRange(rangeStart: Calendar, rangeEnd: Calendar): Boolean =
    CalendarClock.overlaps(rangeStart, rangeEnd, start, end)
