package com.syrero.bamboo.UI.Timeoff

import com.syrero.bamboodata.models.CalendarItem

/**
 * Used to display the calendar items in upcoming section
 */
class UpcomingCalendarItem(val calendarItem: CalendarItem, var isLast: Boolean = false)
