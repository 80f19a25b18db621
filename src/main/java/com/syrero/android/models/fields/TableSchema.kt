/*
 * Describes one table's permissions and field schemas, and maps rows to and from those schemas.
 * createColumnsMap walks a row's value fields and recurses into compound fields. For each plain
 * field it finds the schema whose id matches and asks that schema for a key/value pair.
 * createEmptyRow builds one empty field per schema. Every lookup returns null when the field list
 * itself is null.
 */
package com.syrero.android.models.fields

import com.syrero.android.models.fields.compounds.CompoundField
import kotlinx.serialization.Serializable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Serializable
@Parcelize
data class TableSchema(
    val name: String?,
    val apiAlias: String?,
    private val canCreate: Boolean?,
    private val canDelete: Boolean?,
    private val canEdit: Boolean?,
    private val isComplex: Boolean?,
    private val fields: List<FieldSchema>?
) : Parcelable {

    // Complex tables can't be created, deleted or edited on mobile.
    val canCreateOnMobile: Boolean
        get() = canCreate == true && isComplex != true

    /**
     * As with canCreateOnMobile, a null permission counts as no and a null isComplex counts as not
     * complex.
     */
    val canDeleteOnMobile: Boolean
        get() = canDelete == true && isComplex != true

    val canEditOnMobile: Boolean
        get() = canEdit == true && isComplex != true


    /**
     * Pairs are merged into one map, so a later field with the same key overwrites an earlier one.
     */
    fun createColumnsMap(rowField: RowField): Map<String, String> =
        createColumnsMap(rowField.fields)


    // Compound fields are flattened into their sub-fields' columns.
    private fun createColumnsMap(fields: List<ValueField>): Map<String, String> =
        fields.fold(mutableMapOf<String, String>()) { acc, field ->
            val compoundField = field as? CompoundField
            // Compound fields add no pair of their own, and nested compounds recurse further.
            if (compoundField != null) {
                acc.putAll(createColumnsMap(compoundField))
            } else {
                // A field is skipped if its id is null, no schema has that id, or the schema
                // returns no pair.
                createFieldUpdatePair(field)?.let { acc[it.first] = it.second }
            }

            acc
        }


    private fun createColumnsMap(compoundField: CompoundField): Map<String, String> =
        createColumnsMap(compoundField.fields)

    private fun createFieldUpdatePair(nonCompoundField: ValueField): Pair<String, String>? {
        val id = nonCompoundField.id ?: return null
        val fieldSchema = getFieldSchemaById(id) ?: return null
        return fieldSchema.createUpdatePair(nonCompoundField)
    }


    fun createEmptyRow(): RowField {
       // A null schema list gives a row with an empty field list rather than failing.
       val emptyFields = fields?.map { it.createEmptyField() } ?: listOf()
        return RowField(
            null,
            fields = emptyFields,
            rowType = RowType.Unassigned
        )
    }


    /**
     * The first schema flagged isEffectiveDate wins; it is null if none is flagged or the list is
     * null.
     */
    val effectiveDateFieldSchema: FieldSchema?
        get() = fields?.find { it.isEffectiveDate == true }

    fun getFieldSchemaByAlias(apiAlias: String): FieldSchema? {
       val fieldsList = fields?: return null
        return fieldsList.getFieldSchemaByAlias(apiAlias)
    }


    fun getFieldSchemaById(fieldId: String): FieldSchema? {
        val fieldsList = fields?: return null
        return fieldsList.getFieldSchemaById(fieldId)
    }

}
