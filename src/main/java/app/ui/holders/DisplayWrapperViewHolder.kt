/*
 * Binds a TitleItem's title into the single text view of a simple text layout, wrapping the view
 * that the adapter supplies.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fielddisplay.TitleItem
import app.ui.binding.SimpleTextBinding

class DisplayWrapperViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  private val binding: SimpleTextBinding = SimpleTextBinding.bind(view)

  fun bind(displayWrapper: TitleItem) {
    binding.textView.setText(displayWrapper.title)
  }

  companion object {
    const val ITEM_SPAN = 8
  }

}
