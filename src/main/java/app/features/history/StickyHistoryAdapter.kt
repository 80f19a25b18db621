/*
 * Paged RecyclerView adapter for history items. It passes view types, holder creation and binding
 * to RowViewHelpers and reports which positions act as sticky headers. Edit taps on bound rows
 * come back through onEditTapped.
 */
package app.features.history

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fielddisplay.FieldWrapperItem
import app.fields.display.ContactListItem
import app.tables.rows.RowViewHelpers
import com.syrero.android.models.fields.RowField
import com.syrero.stickyHeaders.StickyHeaderAdapter

class StickyHistoryAdapter(
    private val onEditTapped: (RowField) -> Unit
) : PagingDataAdapter<ContactListItem, RecyclerView.ViewHolder>(FutureItemDiffCallback), StickyHeaderAdapter {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item is a placeholder that has not loaded yet, and the holder is left as it is.
        getItem(position)?.let { item ->
            RowViewHelpers.bindItemWithHandler(holder, item, onEditTapped)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RowViewHelpers.createViewHolder(parent, viewType)
    }

    override fun isStickyHeader(position: Int): Boolean {
        // Only FieldWrapperItem entries stick. The itemCount check keeps getItem from being asked
        // about positions out of range.
        return itemCount > position && getItem(position) is FieldWrapperItem
    }

    override fun getItemViewType(position: Int): Int {
        // -1 marks placeholder positions that have no item yet.
        return getItem(position)?.let {
            RowViewHelpers.viewTypeFor(item = it)
        } ?: -1
    }
}
