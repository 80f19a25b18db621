/*
 * Maps each hours category code to its human-readable display label.
 */
package com.syrero.android.models.timeTracking

enum class HoursType(val value: String) {
    REG("Regular"),
    OT("Overtime"),
    DT("Double Time"),
    HOL("Holiday")
}
