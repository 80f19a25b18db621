/*
 * Contract for editable field models exposing their value as text.
 */
package app.employee.display

interface ValueDisplayModel : EditableFieldDisplayModel {
    fun hasValue(): Boolean
    fun isMultiValued(): Boolean
    fun getTextValue(): String
}
