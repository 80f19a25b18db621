/*
 * Base helper over a nullable TableSchema: every method returns null or false when the schema is
 * absent, and fields are matched by the id the schema assigns to an API alias.
 */
package app.tables

import com.syrero.android.models.fields.FieldSchema
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.ValueField

open class TableSchemaAccessor(protected val schema: TableSchema?) {

    open fun createEmptyRow(): RowField? {
        return schema?.createEmptyRow()
    }

    fun getFieldSchemaById(id: String): FieldSchema? {
        return schema?.getFieldSchemaById(id)
    }

    private fun getIdByAlias(apiAlias: String): String? {
        return schema?.getFieldSchemaByAlias(apiAlias)?.id
    }

    fun matchesApiAlias(field: ValueField, apiAlias: String): Boolean {
        // The null check stops a field without an id from matching an alias the schema lacks,
        // where null would otherwise equal null.
        return field.id == getIdByAlias(apiAlias) && field.id != null
    }

    fun isEditableOnMobile(apiAlias: String): Boolean {
        return schema?.canEditOnMobile == true
                && schema
            .getFieldSchemaByAlias(apiAlias)
            ?.canShowEdit == true
    }
}
