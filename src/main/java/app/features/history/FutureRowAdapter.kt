/*
 * Backs a RecyclerView with a fixed, flattened list of display items. It adds future-row headers
 * and changed-field rows as view types on top of BaseContactsAdapter and passes every other item
 * to the base class. The layout resource ids serve only as view-type keys, because both views are
 * built in code. getItemViewType and onCreateViewHolder must agree on these keys, and
 * onBindViewHolder relies on each holder's type matching the item at its position.
 */
package app.features.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fields.display.ChangedFieldDisplayModel
import app.fields.display.ContactListItem
import app.fields.display.FutureRowHeaderDisplayModel
import app.tables.rows.BaseContactsAdapter
import app.tables.rows.ChangedFieldViewHolder
import app.util.matchParentWidth
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.tables.viewing.history.FutureRowHeaderView
import com.syrero.bamboo.features.employee.tables.viewing.shared.ChangedFieldView
import com.syrero.android.models.fields.RowField

/**
 * Displays future row revision records, along with the fields changed from the preceding revision.
 */
class FutureRowAdapter(private val flattenedItemDisplayModels: List<ContactListItem>, editRowHandler: (RowField) -> Unit) :
    BaseContactsAdapter(editRowHandler) {
    override fun getItems(): List<ContactListItem> {
        // This returns the list passed to the constructor, and nothing in this adapter replaces
        // it.
        return flattenedItemDisplayModels
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is chosen from the runtime class of the item at the given position.
        return when (getItems()[position]) {
            is FutureRowHeaderDisplayModel -> R.layout.table_row_future_field_header
            is ChangedFieldDisplayModel -> R.layout.table_row_changed_field_header

            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems()[position]
        // The casts below hold only because getItemViewType produced these holder types for these
        // item types. A mismatch throws ClassCastException.
        when (holder) {
            is FutureRowHeaderViewHolder -> holder.bindModel(item as FutureRowHeaderDisplayModel)
            is ChangedFieldViewHolder -> holder.bind(item as ChangedFieldDisplayModel)

            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The width is set to match the parent, because these views are created in code and
            // not inflated from a layout.
            R.layout.table_row_changed_field_header -> ChangedFieldViewHolder(
                ChangedFieldView(parent.context).matchParentWidth())
            // Edit taps that deliver a null row are dropped. A non-null row goes to the base
            // class's editTappedHandler.
            R.layout.table_row_future_field_header -> FutureRowHeaderViewHolder(
                FutureRowHeaderView(parent.context).matchParentWidth().apply { setupEditHandler { row -> row?.let(editTappedHandler) } })

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
