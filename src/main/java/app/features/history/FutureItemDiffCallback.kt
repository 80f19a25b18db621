/*
 * Tells DiffUtil how to match display items from one list to the next.
 */
package app.features.history

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.fields.display.ContactListItem
import app.fields.display.FieldDisplayModel
import app.fields.display.HistoryRowHeaderDisplayModel

object FutureItemDiffCallback : DiffUtil.ItemCallback<ContactListItem>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        // Contents are compared with equals only for field models and history row headers. Every
        // other type, including future row headers and spacers, is always reported as changed.
        return when (oldItem) {
            is FieldDisplayModel -> oldItem == (newItem as? FieldDisplayModel)
            is HistoryRowHeaderDisplayModel -> oldItem == (newItem as? HistoryRowHeaderDisplayModel)
            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return when {
            // Items match only when both are the same type and share a non-null id. An item with a
            // null id never matches, so it is treated as removed and reinserted.
            oldItem is FieldDisplayModel -> oldItem.fieldId == (newItem as? FieldDisplayModel)?.fieldId && oldItem.fieldId != null
            oldItem is HistoryRowHeaderDisplayModel -> oldItem.rowId == (newItem as? HistoryRowHeaderDisplayModel)?.rowId && oldItem.rowId != null

            else -> false
        }
    }
}
