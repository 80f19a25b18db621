/*
 * Defines a placeholder calendar entry for days with no items.
 */
package com.syrero.bamboo.Extensions.Models

import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.CalendarItemType

import java.util.Calendar

/**
 * Its EMPTY type makes both placeholder functions return no_one_out. Both dates are current-time
 * Calendars, so rangeString shows a single date.
 */
class EmptyCalendarItem(title: String) : CalendarItem("", CalendarItemType.EMPTY, Calendar.getInstance(), Calendar.getInstance(), "", null, title)
