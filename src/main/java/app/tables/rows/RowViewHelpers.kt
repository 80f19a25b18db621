/*
 * Maps list items to view types, creates a holder for each type and binds items to holders for the
 * table rows. viewTypeFor uses layout resource ids as type keys, and createViewHolder switches on
 * the same ids to build a holder. bindItemWithHandler sends header holders to edit callbacks and
 * falls back to bindItem for the rest. All three must agree: a model type added to one but not the
 * others ends up in the fallback holder, or unbound.
 */
package app.tables.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.features.history.HistoryRowHeaderViewHolder
import app.fields.display.CheckboxDisplayModel
import app.fields.display.ContactListItem
import app.fields.display.DividerStyleModel
import app.fields.display.FieldAsTextDisplayModel
import app.fields.display.HistoryRowHeaderDisplayModel
import app.fields.display.MultiListDisplayModel
import app.fields.display.RowHeaderDisplayModel
import app.tables.DividerViewHolder
import app.ui.holders.PlaceholderViewHolder
import app.util.matchParentWidth
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.tables.viewing.history.HistoryRowHeaderView
import com.syrero.bamboo.features.employee.tables.viewing.shared.CheckboxView
import com.syrero.bamboo.features.employee.tables.viewing.shared.FieldDisplayedAsTextView
import com.syrero.bamboo.features.employee.tables.viewing.shared.MultiListFieldView
import com.syrero.bamboo.features.employee.tables.viewing.shared.RowHeaderView
import com.syrero.android.models.fields.RowField

class RowViewHelpers {
  
  companion object {
    
    /**
     * Casts without checking, so the item must be a RowHeaderDisplayModel; its only caller is the
     * RowHeaderViewHolder branch, where the item has already been cast that way.
     */
    private fun invokeEditHandler(editTappedHandler: (RowField) -> Unit, item: ContactListItem) =
        editTappedHandler((item as RowHeaderDisplayModel).row)

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      // Custom views are built in code and stretched to the parent's width, so their layout ids
      // serve only as type keys; only the divider's id is inflated as a real layout.
      when (viewType) {
        R.layout.multi_list_field -> return MultiListFieldViewHolder(MultiListFieldView(parent.context).matchParentWidth())
        R.layout.checkbox_field -> return CheckboxViewHolder(CheckboxView(parent.context).matchParentWidth())
        R.layout.field_displayed_as_text -> return FieldDisplayedAsTextViewHolder(FieldDisplayedAsTextView(parent.context).matchParentWidth())
        R.layout.row_header -> return RowHeaderViewHolder(RowHeaderView(parent.context).matchParentWidth())
        R.layout.row_history_header -> return HistoryRowHeaderViewHolder(HistoryRowHeaderView(parent.context).matchParentWidth())
        R.layout.divider -> return DividerViewHolder(inflater.inflate(viewType, parent, false))
      }
      // Fallback holder for unrecognised view types
      return PlaceholderViewHolder(inflater.inflate(2131558629, parent, false))
    }

    /**
     * An item with no matching branch returns -1, which createViewHolder does not match, so that
     * item gets the fallback holder.
     */
    fun viewTypeFor(item: ContactListItem): Int {
      return when (item) {
        is MultiListDisplayModel -> R.layout.multi_list_field
        is CheckboxDisplayModel -> R.layout.checkbox_field
        is FieldAsTextDisplayModel -> R.layout.field_displayed_as_text
        is RowHeaderDisplayModel -> R.layout.row_header
        is HistoryRowHeaderDisplayModel -> R.layout.row_history_header
        is DividerStyleModel -> R.layout.divider
        else -> -1
      }
    }

    fun bindItem(holder: RecyclerView.ViewHolder, item: ContactListItem) {
      // Holders not listed here, such as the placeholder, are left unbound. Each cast throws
      // ClassCastException if the item's type does not fit the holder.
      when {
        holder is CheckboxViewHolder -> holder.bind(item as CheckboxDisplayModel)
        holder is MultiListFieldViewHolder -> holder.bind(item as MultiListDisplayModel)
        holder is FieldDisplayedAsTextViewHolder -> holder.bind(item as FieldAsTextDisplayModel)
        holder is DividerViewHolder -> holder.bindDivider(item as DividerStyleModel)
      }
    }

    fun bindItemWithHandler(holder: RecyclerView.ViewHolder, item: ContactListItem, editTappedHandler: (RowField) -> Unit) {
      when {
        // The lambda waits until the header's edit is tapped before it reads the row, while the
        // history header receives editTappedHandler itself.
        holder is RowHeaderViewHolder -> holder.bind(
            item as RowHeaderDisplayModel,
            { invokeEditHandler(editTappedHandler, item) }
        )
        holder is HistoryRowHeaderViewHolder -> holder.bind(
            item as HistoryRowHeaderDisplayModel,
            editTappedHandler
        )
        else -> bindItem(holder, item)
      }
    }
  }
}
