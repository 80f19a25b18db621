/*
 * Holds a selected country option plus optional state options. `update` copies another field's
 * selection id and label in, and `hasValue` depends only on a non-blank label.
 */
package com.syrero.android.models.fields.lists

import com.syrero.android.models.fields.FieldType

class CountryField(
    selected: SelectableFieldOption?
) : ListItemField(selected, FieldType.Country) {
    var stateOptions: List<SelectableFieldOption>? = null

    /**
     * Reuses the existing option object and creates one only when nothing is selected, then sets
     * its id.
     */
    private fun updateSelected(id: String?, label: String?) {
        if (this.selected == null) {
            this.selected = SelectableFieldOption(label)
        } else {
            this.selected?.label = label
        }
        this.selected?.id = id
    }
    /**
     * An id of "34" gives 34, while a non-numeric or null id gives null.
     */
    val countryId: Int? get() = this.selected?.id?.toIntOrNull();

    override val hasValue: Boolean get() {
        val countryName = selected?.label
        return !(countryName == null || countryName.isBlank())
    }

    fun update(src: CountryField) {
        updateSelected(src.selected?.id, src.selected?.label)
    }
}
