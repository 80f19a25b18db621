/*
 * Shows a flat list of filter items in a RecyclerView. FilterGroupItem entries become checkable
 * CheckedTextView rows, and every other item becomes a bold TextView header. The view type decides
 * which view is built, so each holder's view always matches its item.
 */
package filterlist

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listitems.FilterGroupItem
import app.listitems.FilterListItem

/** Shows filter/sort rows: headers in bold, choosable rows checked when selected; a tap chooses one. */
class FilterListAdapter(private val items: List<FilterListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is FilterGroupItem) ROW else HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the header branch gets the bold typeface, because apply binds to the else TextView
        // alone, so choosable rows keep the default style.
        val view: TextView = if (viewType == ROW) CheckedTextView(parent.context) else TextView(parent.context).apply {
            setTypeface(typeface, Typeface.BOLD)
        }
        // Padding is in pixels, so it does not scale with screen density.
        view.setPadding(32, 24, 32, 24)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.label
        if (item is FilterGroupItem) {
            (holder.itemView as CheckedTextView).isChecked = item.isSelected
            holder.itemView.setOnClickListener { item.select() }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    private companion object {
        const val HEADER = 0
        const val ROW = 1
    }
}
