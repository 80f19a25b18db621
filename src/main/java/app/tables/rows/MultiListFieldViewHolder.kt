/*
 * Holds a MultiListFieldView for a RecyclerView row and passes each multi-list model to its
 * bindDisplayModel when RowViewHelpers binds a multi-list item.
 */
package app.tables.rows

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.MultiListDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.shared.MultiListFieldView

class MultiListFieldViewHolder(private val fieldView: MultiListFieldView) : RecyclerView.ViewHolder(fieldView) {
  fun bind(displayModel: MultiListDisplayModel) {
    this.fieldView.bindDisplayModel(displayModel)
  }
  
  companion object
}
