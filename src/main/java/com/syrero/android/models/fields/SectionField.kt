/*
 * A named group of fields whose change state and person population come from its child fields.
 */
package com.syrero.android.models.fields

import com.syrero.android.models.Person

class SectionField(
    val name: String,
    val fields: List<Field>
): TypeField(FieldType.Section) {

    /**
     * Set once at construction from the given list. It is not recomputed later.
     */
    override val isViewable = fields.isNotEmpty()

    override val hasValueChanged: Boolean
        get() = fields.any { it.hasValueChanged }

    /**
     * Only direct children are checked, so a table inside a nested section does not count.
     */
    val hasGroupHistory: Boolean
        get() = fields.any { (it as? TableField)?.tableType == TableType.GroupedHistory }

    override fun populatePersons(persons: List<Person>) = fields.forEach { it.populatePersons(persons) }
}
