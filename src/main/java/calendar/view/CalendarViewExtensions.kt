/*
 * Scales a value by the view's density and truncates it to Int; a null density gives 0.
 */
package calendar.view

import com.syrero.bamboo.features.calendar.calendarView.CalendarView

fun CalendarView.toPixelsFloat(value: Float): Int {
    return (value * (density ?: 0f)).toInt()
}

fun CalendarView.toPixelsInt(value: Int): Int {
    return (value * (density ?: 0f)).toInt()
}
