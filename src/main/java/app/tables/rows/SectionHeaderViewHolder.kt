/*
 * Holds a SectionHeaderView for a RecyclerView row and passes an action header item, plus an
 * optional button callback that is null by default, to the view's bind.
 */
package app.tables.rows

import androidx.recyclerview.widget.RecyclerView
import app.fielddisplay.ActionHeaderItem
import com.syrero.bamboo.features.employee.tables.viewing.shared.SectionHeaderView

class SectionHeaderViewHolder(private val headerView: SectionHeaderView)
  : RecyclerView.ViewHolder(headerView) {

  fun bind(display: ActionHeaderItem, onButtonClicked: (() -> Unit)? = null) {
    headerView.bind(display, onButtonClicked)
  }

  companion object
}
