/*
 * A row that shows one text value, with a compactness flag.
 */
package app.fielddisplay

 interface TextRow : FieldRow {
    fun hasValue(): Boolean
    val isCompact: Boolean
    val textValue: String
}
