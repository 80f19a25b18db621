/*
 * Models a tri-state checkbox field held in `checked` (true, false or null), and every index or
 * option query answers from that one flag. A change is detected against the value given at
 * construction.
 */
package com.syrero.android.models.fields.lists

import com.syrero.android.models.fields.FieldType

class CheckboxField(
    checked: Boolean?,
    fieldType: FieldType
) : ListField(fieldType) {
    constructor(checked: Boolean?) : this(checked, FieldType.Checkbox)

    override fun displayAsCheck() = true
    override val changedFieldText: String
        get() = ""
    override val hasValueChanged: Boolean
        get() = originalChecked != checked
    /**
     * Serialises true as "1", false as "0" and null as an empty string.
     */
    override val updateValue: String?
        get() = if (checked == true) "1" else if (checked == false) "0" else ""

    var checked = checked
    private val originalChecked = checked

    override fun isSelectedAt(index: Int): Boolean {
        return checked == true
    }

    override fun isOptionSelected(selectable: SelectableFieldOption?): Boolean {
        return this.checked == true
    }

    override val hasValue: Boolean get() {
        return this.checked != null
    }

    /**
     * A null state toggles to true, because null counts as false before it is negated.
     */
    override fun toggleSelection(selectable: SelectableFieldOption?) {
        checked = !(checked ?: false)
    }
}
