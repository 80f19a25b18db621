/*
 * Finds a field by id, level by level: first in the list, then among the children of its compound
 * fields.
 */
package com.syrero.android.models.fields

import com.syrero.android.models.fields.compounds.CompoundField

private fun List<ValueField>.nestedField(fieldId: String): ValueField? {
    val list = mutableListOf<ValueField>()
    var hasCompound = false

    this.forEach { currentField ->
        (currentField as? CompoundField)?.let {
            hasCompound = true
            list.addAll(it.fields)
        } ?: list.add(currentField)
    }

    // Nothing left to expand, so the field is not present
    if (!hasCompound) return null

    return list.field(fieldId)
}

fun List<ValueField>.field(fieldId: String): ValueField? =
    this.find { it.id == fieldId } ?: nestedField(fieldId)
