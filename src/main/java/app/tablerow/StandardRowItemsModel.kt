/*
 * Turns one row's fields into the flat item list the contacts adapter shows. The list is built
 * once in init from the constructor values and getItems returns it unchanged. When editing is
 * allowed, the first field becomes a header item that also carries the row. A section spacer
 * always ends the list.
 */
package app.tablerow

import app.fields.display.ContactListItem
import app.fields.display.FieldDisplayModel
import app.fields.display.RowHeaderDisplayModel
import app.fields.display.SectionSpacerDisplayModel
import app.tables.rows.BaseContactsAdapter
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SummarizationData

class StandardRowItemsModel(
    private val row: RowField,
    private val canEdit: Boolean,
    private val summarizationData: List<SummarizationData>?,
    editRowTapped: (RowField) -> Unit
) : BaseContactsAdapter(editRowTapped) {
    /**
     * Assigned once by buildItems during init and never rebuilt, so later changes to the row are
     * not reflected.
     */
    lateinit var flattenedItemDisplayModels: List<ContactListItem>

    override fun getItems(): List<ContactListItem> = flattenedItemDisplayModels

    init {
        buildItems()
    }

    private fun buildItems() {
        // apply appends the spacer to the mutable list before assignment, so the spacer is always
        // the last item.
        flattenedItemDisplayModels = flattenRow(row, canEdit).apply {
            add(SectionSpacerDisplayModel())
        }
    }

    private fun flattenRow(row: RowField, canEdit: Boolean): MutableList<ContactListItem> {
        val rawFields = FieldDisplayModel.createItems(row.fields, summarizationData).toMutableList()
        val fields = mutableListOf<ContactListItem>()

        // If you can edit the row, find the first field (by position) and use that as the header display model for the row
        if (canEdit) {
            // Example: fields A, B, C with canEdit give header(A), B, C, spacer; without canEdit
            // they give A, B, C, spacer. A row with no fields gives only the spacer.
            rawFields.firstOrNull()?.also { field ->
                fields.add(RowHeaderDisplayModel(row, field))
                rawFields.remove(field)
            }
        }
        fields.addAll(rawFields)

        return fields
    }
}
