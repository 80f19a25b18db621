/*
 * Derives create and delete permissions from the per-field schemas and converts the result into a
 * TableSchema.
 */
package com.syrero.android.models.fields

data class ContactTableSchemaOld(val name: String?,
                                 val apiAlias: String?,
                                 val canEdit: Boolean?,
                                 val fields: List<FieldSchema>?)
{
    /**
     * True only when both the relationship and name field schemas exist and allow editing; a null
     * field list gives false.
     */
    val canCreate: Boolean
        get()
        {
            val relationshipField = fields?.getFieldSchemaByAlias("relationship")
            val nameField = fields?.getFieldSchemaByAlias("name")

            return relationshipField?.canShowEdit == true && nameField?.canShowEdit == true
        }

    /**
     * True when every field allows deletion, so an empty list gives true while a null list gives
     * false.
     */
    val canDelete: Boolean
        get() = fields?.fold(true) { result: Boolean, it -> result && it.canDelete } ?: false

    val newSchema: TableSchema
        get() = TableSchema(name, apiAlias, canCreate, canDelete, canEdit, false, fields)
}
