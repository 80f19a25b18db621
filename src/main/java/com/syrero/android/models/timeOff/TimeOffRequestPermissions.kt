/*
 * Levels of time off access; requestPermissions picks RECORD before REQUEST, else NONE.
 */
package com.syrero.android.models.timeOff

enum class TimeOffRequestPermissions {
    NONE,
    REQUEST,
    RECORD
}
