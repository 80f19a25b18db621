package timetracking

/**
 * What the time tracking widget's main button does: ask for location permission, wait for a
 * location fix, open daily entry (non-clock timesheets), or clock in and out. ClockViewModel
 * resolves it; TimeTrackingButton draws it.
 */
enum class ButtonState {
    NEED_LOCATION_PERMISSION,
    LOCATION_WAITING,
    MDE_SDE,
    CLOCK_IN_OUT
}
