/*
 * Three modes that set how the calendar selector handles taps.
 */
package calendar

enum class CalendarMode {
	NEW_REQUEST,
	CALENDAR,
	ESTIMATOR
}
