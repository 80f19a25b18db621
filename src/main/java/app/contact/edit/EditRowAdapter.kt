/*
 * Shows a RowField as an editable RecyclerView list. buildItems flattens the row into a lazily
 * cached list mixing field objects, header models, a row-style item and, when deletion is allowed,
 * a divider model and an AddRowItemEmpty shown as a delete button. getItemViewType maps each item
 * to a layout id, onCreateViewHolder turns that id into a holder around a custom view, and
 * onBindViewHolder binds the item by holder type with the callbacks given to the constructor.
 * setRow swaps the row, drops the cache and redraws everything. Edits are reported through
 * onFieldUpdated with no position or field attached.
 */
package app.contact.edit

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import app.fields.display.AddRowItemEmpty
import app.fields.display.DefaultDividerModel
import app.fields.display.DefaultRowStyle
import app.fields.display.DividerStyleModel
import app.fields.display.EditFieldHeaderDisplayModel
import app.tables.DividerViewHolder
import app.ui.holders.PlaceholderViewHolder
import app.util.matchParentWidth

import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.editField.EditCurrencyView
import com.syrero.bamboo.features.employee.tables.editing.views.EditAddressView
import com.syrero.bamboo.features.employee.tables.editing.views.EditCheckboxView
import com.syrero.bamboo.features.employee.tables.editing.views.EditDateView
import com.syrero.bamboo.features.employee.tables.editing.views.EditDrilldownFieldView
import com.syrero.bamboo.features.employee.tables.editing.views.EditFieldHeaderView
import com.syrero.bamboo.features.employee.tables.editing.views.EditMultiListFieldView
import com.syrero.bamboo.features.employee.tables.editing.views.EditPhoneAndExtensionInlineView
import com.syrero.android.services.CurrencyOption
import com.syrero.bamboodata.models.BambooButtonConfigV1
import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.bamboodata.models.fields.ParagraphField
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.VisaStatusPseudoField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.models.fields.lists.MultiListField
import com.syrero.bamboodata.sharedUI.components.BambooButtonInCell
import com.syrero.bamboodata.sharedUI.views.TextEntryView

import employee.editholders.AddressFieldHolder
import employee.editholders.ButtonHolder
import employee.editholders.CheckboxFieldHolder
import employee.editholders.CurrencyFieldHolder
import employee.editholders.DateFieldHolder
import employee.editholders.DrilldownFieldHolder
import employee.editholders.FieldHeaderHolder
import employee.editholders.MultiListFieldHolder
import employee.editholders.PhoneFieldHolder
import employee.editholders.TextEntryHolder

open class EditRowAdapter(
    row: RowField,
    protected val canDelete: Boolean,
    protected val onFieldUpdated: () -> Unit,
    private val onDrilldownFieldClicked: (String) -> Unit,
    private val onDeleteRequested: () -> Unit,
    private val onCurrencyOptionsRequested: (fieldId: String) -> Unit,
    private val onBindCurrencyField: (Pair<String, (List<CurrencyOption>) -> Unit>) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Readable by subclasses but replaced only through setRow, which also clears the item cache.
     */
    protected var row: RowField = row
        private set

    /**
     * Built on first access from the row held at that moment, and built again after setRow.
     */
    private var cachedItems: List<Any>? = null
    /**
     * getItemCount, getItemViewType and onBindViewHolder all read through this getter, so they see
     * one consistent list until setRow clears it.
     */
    protected val items: List<Any>
        get() = cachedItems ?: buildItems().also { cachedItems = it }

    /**
     * Open for subclasses; its result is cached by items, so anything it reads besides the row is
     * sampled once until the next setRow.
     */
    protected open fun buildItems(): List<Any> {
        val items = mutableListOf<Any>()
        // Every field except checkboxes is preceded by its header
        row.fields.forEach { field ->
            if (!field.isCalculated) {
                // VisaStatusPseudoField entries are skipped, like calculated fields, and get
                // neither a header nor a cell.
                if (field is VisaStatusPseudoField) return@forEach
                if (field is CheckboxField) {
                    items.add(field)
                } else {
                    items.add(EditFieldHeaderDisplayModel.create(field))
                    items.add(field)
                }
            }
        }

        val itemList = items.toMutableList()
        // Always appended, so even a row with no editable fields yields at least one item.
        itemList.add(DefaultRowStyle())
        // Example: a row of a text field, a checkbox and a calculated date, with canDelete true,
        // gives six items: header, text field, checkbox, DefaultRowStyle, DefaultDividerModel,
        // AddRowItemEmpty.
        if (canDelete) {
            itemList.add(DefaultDividerModel())
            itemList.add(AddRowItemEmpty())
        }
        return itemList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRow(row: RowField) {
        this.row = row
        // The cache must be cleared before notifying, or count and binding would keep reading the
        // old row's items.
        cachedItems = null
        // Reload the entire row rather than dispatching granular changes
        notifyDataSetChanged()
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder pairing each item class with one
     * holder class; an item that breaks that pairing throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The currency holder's bind returns a String and a callback that accepts currency
        // options; the pair is passed up through onBindCurrencyField so options can be delivered
        // to this cell later.
        if (holder is CurrencyFieldHolder) {
            val pair = holder.bind(
                item as CurrencyField,
                onFieldUpdated,
                onCurrencyOptionsRequested,
            )
            onBindCurrencyField(pair)
        } else if (holder is TextEntryHolder) {
            holder.bind(item as IEditableAsText, onFieldUpdated)
        } else if (holder is DateFieldHolder) {
            holder.bind(item as DateField, onFieldUpdated)
        } else if (holder is PhoneFieldHolder) {
            holder.bind(item as PhoneAndExtensionField, onFieldUpdated)
        } else if (holder is AddressFieldHolder) {
            // The country and state lists open through onDrilldownFieldClicked, as other list
            // fields do.
            val address = item as AddressField
            // The two click lambdas report the country or the state subfield id, with a null id
            // turned into an empty string.
            holder.bind(
                address,
                onFieldUpdated,
                { onDrilldownFieldClicked(address.country.id.orEmpty()) },
                { onDrilldownFieldClicked(address.state.id.orEmpty()) },
            )
        } else if (holder is CheckboxFieldHolder) {
            holder.bind(item as CheckboxField, onFieldUpdated)
        } else if (holder is DividerViewHolder) {
            holder.bindDivider(item as DividerStyleModel)
        } else if (holder is DrilldownFieldHolder) {
            // Reached by both ListItemField and ParagraphField items, which share the drilldown
            // layout; the click callback is handed over unchanged.
            holder.bind(item as ValueField, onDrilldownFieldClicked)
        } else if (holder is MultiListFieldHolder) {
            holder.bind(item as MultiListField, onDrilldownFieldClicked)
        } else if (holder is ButtonHolder) {
            // The delete button ignores its item; its label is read from string resources through
            // the holder's context, and pressing it calls onDeleteRequested.
            val v = holder.itemView
            val label = v.context.getString(R.string.delete)
            val config = BambooButtonConfigV1(
                label,
                true,
                true,
                R.drawable.ic_trash,
            )
            holder.bind(config, onDeleteRequested)
        } else if (holder is FieldHeaderHolder) {
            holder.bind(item as EditFieldHeaderDisplayModel)
        } else if (holder is PlaceholderViewHolder) {
            //ignore
        }
    }

    /**
     * Layout resource ids double as view types. Most branches build a custom view in code, so the
     * id is only a key; only the divider and placeholder layouts are actually inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            R.layout.cell_add_row_item_empty ->
                ButtonHolder(BambooButtonInCell(parent.context).matchParentWidth())

            R.layout.cell_edit_addressfield ->
                AddressFieldHolder(EditAddressView(parent.context).matchParentWidth())

            R.layout.cell_edit_checkboxfield ->
                CheckboxFieldHolder(
                    EditCheckboxView(parent.context).matchParentWidth(),
                )

            R.layout.cell_edit_currencyfield ->
                CurrencyFieldHolder(
                    EditCurrencyView(parent.context).matchParentWidth(),
                )

            R.layout.cell_edit_datefield ->
                DateFieldHolder(EditDateView(parent.context).matchParentWidth())

            R.layout.cell_edit_drilldown_listitemfield ->
                DrilldownFieldHolder(
                    EditDrilldownFieldView(parent.context).matchParentWidth(),
                )

            R.layout.cell_edit_field_header ->
                FieldHeaderHolder(EditFieldHeaderView(parent.context).matchParentWidth())

            R.layout.cell_edit_multilist_field ->
                MultiListFieldHolder(
                    EditMultiListFieldView(parent.context).matchParentWidth(),
                )

            R.layout.cell_edit_phonefield ->
                PhoneFieldHolder(
                    EditPhoneAndExtensionInlineView(parent.context).matchParentWidth(),
                )

            R.layout.cell_edit_textfield ->
                TextEntryHolder(TextEntryView(parent.context).matchParentWidth())

            R.layout.list_divider ->
                DividerViewHolder(inflater.inflate(R.layout.list_divider, parent, false))

            else -> PlaceholderViewHolder(inflater.inflate(R.layout.cell_placeholder, parent, false))

        }
        // Holders are marked non-recyclable, so RecyclerView does not reuse them for other
        // positions and creates fresh holders and views instead.
        holder.setIsRecyclable(false)
        return holder
    }

    /**
     * The first call builds the item cache if it is empty.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Checks run in order, so a class matching more than one branch takes the earlier layout.
        // Anything unmatched, including any item type not listed, gets the placeholder cell, which
        // onBindViewHolder leaves unbound.
        return when {
            item is CheckboxField -> R.layout.cell_edit_checkboxfield
            item is CurrencyField -> R.layout.cell_edit_currencyfield
            item is AddressField -> R.layout.cell_edit_addressfield
            item is PhoneAndExtensionField -> R.layout.cell_edit_phonefield
            item is MultiListField -> R.layout.cell_edit_multilist_field
            // ParagraphField uses the drilldown cell rather than the text cell.
            item is ListItemField || item is ParagraphField -> R.layout.cell_edit_drilldown_listitemfield
            item is DateField -> R.layout.cell_edit_datefield
            // Catch-all for editable-as-text fields that no earlier, more specific branch matched.
            item is IEditableAsText -> R.layout.cell_edit_textfield
            item is DividerStyleModel -> R.layout.list_divider
            item is AddRowItemEmpty -> R.layout.cell_add_row_item_empty
            item is EditFieldHeaderDisplayModel -> R.layout.cell_edit_field_header
            else -> R.layout.cell_placeholder
        }
    }
}
