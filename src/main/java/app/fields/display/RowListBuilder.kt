/*
 * Flattens table rows into one list of display items. Each row becomes an optional header, then
 * its visible fields, then spacers. One schema filter, shared by all rows, picks the
 * effective-date field and the hidden fields.
 */
package app.fields.display

import app.tables.HistoryRowFilter
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.ValueField

class RowListBuilder(tableSchema: TableSchema?, private val summarizations: List<SummarizationData>?) {
    private val schemaHelper = HistoryRowFilter(tableSchema)

    private fun buildRowItems(row: RowField, canEdit: Boolean): MutableList<ContactListItem> {
        val items = mutableListOf<ContactListItem>()

        val fields = row.fields.toMutableList()

        val rowId = row.id
        val startDate = schemaHelper.findEffectiveDateField(row)
        // A date header needs both a row id and an effective-date field. That field is then
        // removed so it is not also listed as a plain field.
        if (startDate?.takeIf { rowId != null } != null) {
            fields.remove(startDate)
            items.add(HistoryRowHeaderDisplayModel(row, startDate.date, canEdit))
        }

        removeHiddenFields(fields)

        val fieldItems = FieldDisplayModel.createItems(fields, summarizations).toMutableList()

        val hasDateHeader = items.isNotEmpty()
        // With no date header, an editable row promotes its first field item to a row header and
        // removes it from the plain list; a row with no fields gets no header.
        if (!hasDateHeader && canEdit) {
            fieldItems.firstOrNull()?.let {
                items.add(RowHeaderDisplayModel(row, it))

                fieldItems.remove(it)
            }
        }

        items.addAll(fieldItems)

        return items
    }

    private fun removeHiddenFields(fields: MutableList<ValueField>) {
        fields.removeIf { field ->
            schemaHelper.isEndDate(field)
        }

        if (schemaHelper.isEmploymentStatusTable()) {
            schemaHelper.pruneTerminationFields(fields)
        }
    }

    fun buildItems(rows: List<RowField>, canEdit: Boolean): List<ContactListItem> {
        val items = mutableListOf<ContactListItem>()
        rows.forEachIndexed { index, row ->
            val rowItems = buildRowItems(row, canEdit)
            rowItems.add(SectionSpacerDisplayModel())
            // Every row ends with a section spacer, and all but the last also get a spacer, so
            // three rows get three section spacers and two spacers.
            if (index < rows.size - 1) {
                rowItems.add(SpacerDisplayModel())
            }
            items.addAll(rowItems)
        }
        return items
    }
}
