/*
 * Modes that set CalendarManager's selection rules and shown features.
 */
package com.syrero.bamboo.Lib.Views.Calendar

enum class CalendarMode {
    NEW_REQUEST, CALENDAR, ESTIMATOR
}
