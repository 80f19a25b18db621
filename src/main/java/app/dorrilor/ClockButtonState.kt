/*
 * Names the three states that computeButtonState in ClockInViewModel picks between for the clock
 * button.
 */
package app.dorrilor

enum class ClockButtonState {
  NEED_LOCATION_PERMISSION,
  LOCATION_WAITING,
  CLOCK_IN_OUT
}
