/*
 * How one day cell sits within the current selection or range.
 */
package calendar

enum class DaySelectionState {
	NOT_SELECTED,
	START_SELECTED,
	SELECTED,
	END_SELECTED,
	SINGLE_SELECTED
}
