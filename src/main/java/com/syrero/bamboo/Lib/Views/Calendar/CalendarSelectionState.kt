/*
 * Defines five selection states and holds no logic of its own.
 */
package com.syrero.bamboo.Lib.Views.Calendar

enum class CalendarSelectionState {
    NOT_SELECTED,
    START_SELECTED,
    SELECTED,
    END_SELECTED,
    SINGLE_SELECTED
}
