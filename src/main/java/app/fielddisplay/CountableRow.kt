/*
 * A row that shows a countable set of labels, read by position.
 */
package app.fielddisplay

interface CountableRow: FieldRow {
    val itemCount: Int
    val isChecked: Boolean
    fun getLabelAt(pos: Int): String
}
