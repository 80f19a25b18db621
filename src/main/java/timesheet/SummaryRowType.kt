/*
 * Lists the kinds of rows a timesheet summary can show.
 */
package timesheet

internal enum class SummaryRowType {
    APPROVED,
    CLOCKED_IN,
    OVERTIME_ERROR,
    OVERTIME,
    SHIFT_DIFFERENTIAL,
    TIME_OFF,
    HOLIDAY
}
