/*
 * Holds a CheckboxView for a RecyclerView row; bind passes the checkbox model to the view's
 * bindDisplayModel when RowViewHelpers binds a checkbox item.
 */
package app.tables.rows

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.CheckboxDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.shared.CheckboxView

class CheckboxViewHolder(private val checkboxView: CheckboxView) : RecyclerView.ViewHolder(checkboxView) {
  fun bind(checkboxDisplayModel: CheckboxDisplayModel) {
    this.checkboxView.bindDisplayModel(checkboxDisplayModel)
  }
  
  companion object
}
