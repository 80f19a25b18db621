/*
 * Pairs a calendar entry with an optional employee and a mutable last-row flag.
 */
package com.syrero.bamboo.UI.Home

import com.syrero.bamboodata.models.CalendarItem
import com.syrero.android.models.Employee

class HomeWhosOutItemViewModel(val calendarItem: CalendarItem, val employee: Employee?, var isLast: Boolean = false)
