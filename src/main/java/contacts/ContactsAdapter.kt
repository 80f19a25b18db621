/*
 * Turns one contacts table into a flat list of RecyclerView items and renders its header items
 * with a dedicated holder. All other item types go to BaseContactsAdapter. The list is built once,
 * in init, from the table given to the constructor. Each row contributes its items in a fixed
 * order: a header, an optional relationship item, the remaining fields as text items, and then
 * spacers. getItemViewType, onCreateViewHolder and onBindViewHolder all index that same list.
 * Header items are keyed by a layout resource id so the three overrides agree on which holder to
 * use.
 */
package contacts

import com.syrero.bamboo.R
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.fields.display.ContactHeaderDisplayModel
import app.fields.display.ContactListItem
import app.fields.display.FieldAsTextDisplayModel
import app.fields.display.SectionSpacerDisplayModel
import app.fields.display.SpacerDisplayModel
import app.tables.rows.BaseContactsAdapter
import app.util.matchParentWidth
import com.syrero.bamboo.features.employee.tables.viewing.contacts.ContactHeaderView
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.CheckboxField

class ContactsAdapter(
    private val contactTable: TableField,
    editRowHandler: ((row: RowField) -> Unit)
) : BaseContactsAdapter(editRowHandler) {

    private val nameFieldKey = "Name"
    private val primaryContactFieldKey = "Primary Contact"
    private val relationshipFieldKey = "Relationship"

    // The flattened array of items, used by the RecyclerView.
    lateinit var flattenedItemDisplayModels: List<ContactListItem>

    override fun getItems(): List<ContactListItem> = flattenedItemDisplayModels

    /**
     * This block must stay below the three key properties, because Kotlin runs initializers in
     * declaration order; placed above them, the keys would still be null while the list is built.
     */
    init {
        buildDisplayModels()
    }

    private fun buildDisplayModels() {

        // One flag, taken from the table schema, applies to every header; a missing schema or flag
        // means no editing.
        val canAddEdit = contactTable.schema?.canEditOnMobile ?: false
        flattenedItemDisplayModels = contactTable.rows
            .flatMapIndexed { index, row ->
                val rowModels: MutableList<ContactListItem> = mutableListOf()
                rowModels.addAll(buildRowModels(row, canAddEdit))
                rowModels.add(SectionSpacerDisplayModel())
                // With two rows the list is header, fields, section spacer, spacer, header,
                // fields, section spacer; only the last row gets no SpacerDisplayModel.
                if (index < contactTable.rows.size - 1) {
                    rowModels.add(SpacerDisplayModel())
                }
                rowModels
            }
    }

    private fun buildRowModels(row: RowField, canEdit: Boolean): MutableList<ContactListItem> {
        // The name, primary and relationship fields are dropped here because they surface
        // elsewhere: in the header, or as the relationship item placed right after it.
        val fieldItems = row.fields.mapNotNull { toFieldItem(it) }
        val rowItems = mutableListOf<ContactListItem>(
            toHeaderModel(row, canEdit),
        )
        val relationshipModel = findRelationshipItem(row)
        if (relationshipModel != null) {
            rowItems.add(relationshipModel)
        }
        rowItems.addAll(fieldItems)

        return rowItems
    }

    /**
     * Only a TextField named "Name" counts; a missing field or one of another type gives an empty
     * name.
     */
    private fun findNameText(row: RowField): String =
        row.fields.filterIsInstance<TextField>().firstOrNull { it.name == nameFieldKey }?.text
            ?: ""

    private fun toFieldItem(field: ValueField): FieldAsTextDisplayModel? {
        return field.takeUnless {
            it.name == nameFieldKey ||
                it.name == primaryContactFieldKey ||
                it.name == relationshipFieldKey
        }
            ?.let { FieldAsTextDisplayModel(field = it) }
    }

    private fun toHeaderModel(row: RowField, canEdit: Boolean) =
        ContactHeaderDisplayModel(
            contact = row,
            name = findNameText(row),
            canEdit = canEdit,
            isPrimaryContact = isPrimaryContact(row)
        )

    private fun findRelationshipItem(row: RowField): FieldAsTextDisplayModel? =
        row.fields.firstOrNull { it.name == relationshipFieldKey }
            ?.let { FieldAsTextDisplayModel(it) }

    /**
     * Only a CheckboxField named "Primary Contact" counts; a missing field or one of another type
     * means not primary.
     */
    private fun isPrimaryContact(row: RowField): Boolean =
        row.fields.filterIsInstance<CheckboxField>()
            .firstOrNull { it.name == primaryContactFieldKey }?.checked
            ?: false

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val currentItem = flattenedItemDisplayModels[position]

        // The safe cast hands the holder null if the item at this position is not a header model.
        when (holder) {
            is ContactHeaderViewHolder -> holder.bind(currentItem as? ContactHeaderDisplayModel)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return when (viewType) {
            // The layout id doubles as the view type, matching the value getItemViewType returns
            // for header items.
            R.layout.item_contact_header -> {
                val headerView = ContactHeaderView(parent.context).matchParentWidth()
                // Taps that report a null row are ignored; a non-null row goes to the base class's
                // edit handler.
                headerView.setupEditHandler { row -> row?.let(editTappedHandler) }
                ContactHeaderViewHolder(headerView)
            }
            else -> {
                super.onCreateViewHolder(
                    parent, viewType
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (flattenedItemDisplayModels[position]) {
            is ContactHeaderDisplayModel -> R.layout.item_contact_header
            else -> super.getItemViewType(position)
        }
    }
}
