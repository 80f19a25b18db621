/*
 * Abstract row holder that keeps its view and requires a position-based bind.
 */
package app.employee.editfield

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
  abstract fun bind(position: Int)

}
