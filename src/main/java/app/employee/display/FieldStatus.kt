/*
 * Row status, assigned by FieldAsTextDisplayModel.computeStatus from visa state or a missing
 * value.
 */
package app.employee.display

enum class FieldStatus{
    VALID, ERROR, NORMAL, UNKNOWN
}
