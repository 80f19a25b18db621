/*
 * Shows a list of ContactListItem, supplied by subclasses, in a RecyclerView. Choosing the view
 * type, creating holders and binding are all handed to RowViewHelpers, and the edit handler is
 * forwarded to row header binding. getItems is called again for every count, type and bind.
 */
package app.tables.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fields.display.ContactListItem
import com.syrero.android.models.fields.RowField

abstract class BaseContactsAdapter(protected val editTappedHandler: (RowField) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  
  abstract fun getItems(): List<ContactListItem>
  
  override fun getItemCount(): Int {
    return getItems().size
  }
  
  override fun getItemViewType(position: Int): Int {
    // Indexes getItems() directly, so a list that shrinks after getItemCount was read throws
    // IndexOutOfBoundsException.
    val item = getItems()[position]
    return RowViewHelpers.viewTypeFor(item)
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
  {
    return RowViewHelpers.createViewHolder(parent, viewType)
  }
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItems()[position]
    RowViewHelpers.bindItemWithHandler(holder, item, editTappedHandler)
  }
}
