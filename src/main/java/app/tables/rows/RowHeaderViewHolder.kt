/*
 * Holds a RowHeaderView for a RecyclerView row; bind hands the header model and a no-argument edit
 * callback straight to the view's bind.
 */
package app.tables.rows

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.RowHeaderDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.shared.RowHeaderView

class RowHeaderViewHolder(private val headerView: RowHeaderView) : RecyclerView.ViewHolder(headerView) {

  fun bind(displayModel: RowHeaderDisplayModel, editHandler: () -> Unit) =
      headerView.bind(displayModel, editHandler)

  companion object
}
