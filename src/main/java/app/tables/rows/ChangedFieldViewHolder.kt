/*
 * Wraps a ChangedFieldView in a RecyclerView holder; bind assigns the changed-field model to the
 * view's property and leaves rendering to the view.
 */
package app.tables.rows

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.ChangedFieldDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.shared.ChangedFieldView

class ChangedFieldViewHolder(private val changedFieldView: ChangedFieldView) : RecyclerView.ViewHolder(changedFieldView) {
  
  fun bind(changedField: ChangedFieldDisplayModel) { changedFieldView.changedField = changedField }
  
  companion object
}
