package com.syrero.bamboodata.models.timeTracking

/**
 * What changed the clock state: a clock-out, or any other refresh.
 */
enum class StateType {
    ClockOut,
    OtherRefresh
}
