package app.employee.display

import com.syrero.android.models.fields.FieldSchema
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.ValueField

/**
 * Provides a utility to associate api aliases with fields based on a known `TableSchema`.
 */
open class TableSchemaLookup(val schema: TableSchema?) {

    /**
     * Null when there is no schema or no field has this alias.
     */
    private fun findFieldIdByAlias(apiAlias: String): String? = schema?.getFieldSchemaByAlias(apiAlias)?.id

    fun findFieldSchemaById(id: String): FieldSchema? = schema?.getFieldSchemaById(id)

    /**
     * The null check stops a field without an id from matching an alias missing from the schema,
     * where both sides are null.
     */
    fun matchesAlias(field: ValueField, apiAlias: String): Boolean =
        field.id == findFieldIdByAlias(apiAlias) && field.id != null
}
