/*
 * Lists the three day spans a holiday view can cover.
 */
package app.home

enum class HolidayRange {
    TodayOnly,
    TomorrowOnly,
    TodayAndTomorrow
}
