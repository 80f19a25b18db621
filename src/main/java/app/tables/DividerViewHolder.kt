/*
 * Styles a RecyclerView row as a divider using a DividerStyleModel, whose background colour,
 * height and inset are resource ids resolved through the item view's context.
 */
package app.tables

import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.getDimenPixelSize
import app.fields.display.DividerStyleModel

class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object

    fun bindDivider(divider: DividerStyleModel) {
        itemView.setBackgroundColor(itemView.context.getColor(divider.backgroundColorResId))
        val insetSize = itemView.context.getDimenPixelSize(divider.insetWidthResId)
        // This cast needs the parent to give margin-capable layout params; with any other kind it
        // throws ClassCastException.
        val lp =
            itemView.layoutParams as ViewGroup.MarginLayoutParams
        lp.height = itemView.context.getDimenPixelSize(divider.heightResId)
        // The same inset goes on the left and right, with no top or bottom margin.
        lp.setMargins(insetSize, 0, insetSize, 0)
        itemView.layoutParams = lp
    }
}
