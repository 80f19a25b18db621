/*
 * Lays out one table row for editing as a flat list of headers, fields, a divider and an add-row
 * item. It binds address and checkbox holders with this screen's callbacks. buildItems fixes the
 * order from row.fields, onBindViewHolder reads items by position, and any other holder goes to
 * the base adapter.
 */
package app.contact.edit

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.AddRowItemEmpty
import app.fields.display.DefaultDividerModel
import app.fields.display.EditFieldHeaderDisplayModel
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CheckboxField
import employee.editholders.AddressFieldHolder
import employee.editholders.CheckboxFieldHolder

/**
 * Binds addresses with the contact screen's country and state callbacks and checkboxes with the
 * primary-contact rule; currency options are not offered here.
 */
class EditRowAdapter2(
    row: RowField,
    canDelete: Boolean,
    onFieldUpdated: () -> Unit,
    onListFieldClicked: (String) -> Unit,
    onDeleteRequested: () -> Unit,
    private val onCountryClicked: () -> Unit,
    private val onStateAsListClicked: () -> Unit,
    private val canChangePrimaryContact: Boolean,
) : EditRowAdapter(
    row = row,
    canDelete = canDelete,
    onFieldUpdated = onFieldUpdated,
    onDrilldownFieldClicked = onListFieldClicked,
    onDeleteRequested = onDeleteRequested,
    onCurrencyOptionsRequested = { /*no-op*/ },
    onBindCurrencyField = { /*no-op*/ },
) {

    // Each cast relies on the holder type matching the item at the same position; if they differ,
    // the cast throws ClassCastException.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // When canChangePrimaryContact is false, every checkbox in the row is made read-only, not
        // only the primary-contact one.
        when (holder) {
            is AddressFieldHolder -> holder.bind(
                item as AddressField,
                onFieldUpdated,
                onCountryClicked,
                onStateAsListClicked,
            )

            is CheckboxFieldHolder -> holder.bind(
                item as CheckboxField,
                onFieldUpdated,
                forceDisableEdit = !canChangePrimaryContact,

            )

            else -> super.onBindViewHolder(holder, position)
        }
    }

    // Example: fields Name, Phone and Primary Contact, with canDelete true, give Primary Contact,
    // Name header, Name, Phone header, Phone, divider, add-row. Primary Contact gets no header.
    override fun buildItems(): List<Any> {
        val items = mutableListOf<Any>()

        // Let's always put these fields at top, in this order!
        row.fields.firstOrNull { it.name == "Primary Contact" }?.let { primaryContactField ->
            primaryContactField.makeRequired()
            items.add(primaryContactField)
        }
        row.fields.firstOrNull { it.name == "Name" }?.let { nameField ->
            nameField.makeRequired()
            items.add(EditFieldHeaderDisplayModel.create(nameField))
            items.add(nameField)
        }
        // This drops every field with either pinned name, so only the first Name or Primary
        // Contact appears. Calculated fields are dropped only here, so a calculated Name or
        // Primary Contact still shows.
        row.fields.filter {
            it.name != "Name" && it.name != "Primary Contact" && !it.isCalculated
        }.forEach { field ->
            items.add(EditFieldHeaderDisplayModel.create(field))
            items.add(field)
        }
        if (canDelete) {
            items.add(DefaultDividerModel())
            items.add(AddRowItemEmpty())
        }
        return items
    }
}
