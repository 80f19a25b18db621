/*
 * Wraps a CalendarItem so the adapter can tell item rows from headers.
 */
package com.syrero.bamboo.UI.Calendar

import com.syrero.bamboodata.models.CalendarItem

class CalendarItemViewModel(val calendarItem: CalendarItem)
