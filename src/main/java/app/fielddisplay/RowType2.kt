/*
 * Row kinds, each paired with a fixed integer viewType.
 */
package app.fielddisplay

enum class RowType2(val viewType: Int) {
    EMPTY(1),
    TEXT(2),
    LISTCHECK(3),
    SPACER(5),
    GENDER(6),
    GENDERLIST(7),
    EMPLOYEE(8),
}
