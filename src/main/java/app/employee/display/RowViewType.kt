/*
 * Row layout kinds, each holding a private integer code that is never read here.
 */
package app.employee.display

enum class RowViewType(private val viewType: Int) {
    EMPTY(1), TEXT(2), LISTCHECK(3), SPACER(5),
    GENDER(6), GENDERLIST(7), EMPLOYEE(8)
}
