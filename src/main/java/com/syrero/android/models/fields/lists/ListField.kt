/*
 * Base for fields edited as a list of options. Index lookups read the options list, where an
 * out-of-range index gives null and a null list gives size zero. Selection at an index defers to
 * `isOptionSelected`.
 */
package com.syrero.android.models.fields.lists

import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.IEditableAsList
import com.syrero.android.models.fields.ValueField

abstract class ListField(
    fieldType: FieldType
): ValueField(fieldType), IEditableAsList {
    var options: List<SelectableFieldOption>? = null

    override fun isSelectedAt(index: Int): Boolean {
        return isOptionSelected(selectableAt(index))
    }

    override fun selectableAt(index: Int): SelectableFieldOption? {
        return options?.getOrNull(index)
    }

    override fun size(): Int {
        return this.options?.size ?: 0
    }
}
