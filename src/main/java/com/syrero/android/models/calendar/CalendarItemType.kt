package com.syrero.android.models.calendar

import Fg.c_2

/**
 * Constant names are written into parcels, so renaming one changes parcel contents.
 */
enum class CalendarItemType {
    EMPTY,
    @c_2("holiday")
    HOLIDAY,
    @c_2("timeOff")
    TIMEOFF
}
