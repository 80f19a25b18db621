/*
 * A row of value fields whose saveability, change state and person population all come from its
 * fields. It can be serialized as a list of JSON strings, each paired with its field's class name.
 */
package com.syrero.android.models.fields

import com.syrero.android.models.Person

import java.util.Calendar

data class RowField(
    val id: String?,
    var fields: List<ValueField>,
    val rowType: RowType = RowType.Standard,
    var endDate: Calendar? = null,
    val groupMeta: GroupMeta? = null
): TypeField(FieldType.Row) {

    /*
     * Saveable when at least one field is saveable and every field is valid
     */
    val isSaveable: Boolean
        get() = fields.isNotEmpty()
                && fields.any { it.isSaveable }
                && fields.all { it.isValid }

    override val hasValueChanged: Boolean
        get() = fields.any { it.hasValueChanged }

    /**
     * Being non-empty is enough here, even if every field in the row is blank.
     */
    override val hasValue: Boolean
        get() = fields.isNotEmpty()

    override fun populatePersons(persons: List<Person>) = fields.forEach { it.populatePersons(persons) }

    /**
     * Pairs are (field JSON, canonical class name) in field order. A field whose class has no
     * canonical name is left out.
     */
    fun getAsWrappedJson(): List<Pair<String,String>> {
        val wrapped = mutableListOf<Pair<String,String>>()
        fields.forEach { field ->
            field.javaClass.canonicalName?.let { field.asJsonString() to it }?.let { wrapped.add(it) }
        }
        return wrapped
    }
}
