/*
 * Carries a table row as serializable data and rebuilds it later. create turns each row field into
 * a pair of its JSON and its class's canonical name, and stores the page type as its API string.
 * toRowField reverses this with ValueField.fromJsonString and picks the row type from
 * isHistoryTable.
 */
package app.employee.display

import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.ValueField
import kotlinx.serialization.Serializable

@Serializable
data class EditRowParameters constructor(
    val pageType: String,
    val employeeId: String,
    val rowId: String?,
    // Each pair holds a field's JSON and its class's canonical name
    val fieldsJsonList: List<Pair<String, String>>,
    val tableSchema: TableSchema,
    val isHistoryTable: Boolean,
    val popToId: Int? = null
) {
    fun toRowField(): RowField {
        val fieldList = fieldsJsonList.map { ValueField.fromJsonString(it.first, it.second) }
        // History tables map to RowType.History, and any other table maps to Standard.
        val rowType = if (isHistoryTable) RowType.History else RowType.Standard
        return RowField(rowId, fieldList, rowType)
    }

    companion object {
        /**
         * mapNotNull skips any field whose class has no canonical name, with nothing logged. A row
         * can therefore come back from toRowField with fewer fields than it started with.
         */
        fun create(
            pageType: PageType,
            employeeId: String,
            row: RowField,
            tableSchema: TableSchema,
            isHistoryTable: Boolean,
            popToId: Int? = null
        ) = row.fields
            .mapNotNull { it::class.java.canonicalName?.let { canonicalName -> Pair(it.asJsonString(), canonicalName) } }
            .let { fieldList ->
                EditRowParameters(
                    pageType.apiString,
                    employeeId,
                    rowId = row.id,
                    fieldsJsonList = fieldList,
                    tableSchema,
                    isHistoryTable,
                    popToId,
                )
            }
    }

}
